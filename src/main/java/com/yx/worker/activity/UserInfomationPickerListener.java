/*
 * Callback for a picked picture that forwards the bound view and the picture's path string to
 * uploadAvatar. It returns that method's boolean unchanged as the callback's result.
 */
package com.yx.worker.activity;

import com.valnora.f.ActionBinder;

final class UserInfomationPickerListener implements ActionBinder.PicturePickedListener {
    private final UserInfomationActivity activity;

    private UserInfomationPickerListener(UserInfomationActivity activity) {
        this.activity = activity;
    }

    public static ActionBinder.PicturePickedListener create(UserInfomationActivity activity) {
        return new UserInfomationPickerListener(activity);
    }

    @Override
    public boolean a(ActionBinder.BoundView windowDialog, String path) {
        return this.activity.uploadAvatar(windowDialog, path);
    }

}
