package com.yx.worker.activity;

import com.valnora.refresh.a_2;

/**
 * Picker callback that hands the window dialog and the chosen path to uploadAvatar and returns its
 * result.
 */
final class UserInfomationPickerListener implements a_2.h {
    private final UserInfomationActivity activity;

    private UserInfomationPickerListener(UserInfomationActivity activity) {
        this.activity = activity;
    }

    public static a_2.h create(UserInfomationActivity activity) {
        return new UserInfomationPickerListener(activity);
    }

    @Override
    public boolean a(a_2.b windowDialog, String path) {
        return this.activity.uploadAvatar(windowDialog, path);
    }

}
