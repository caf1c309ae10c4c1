/*
 * Dialog click handler that keeps only the user-information activity. On each click it passes the
 * dialog and the pressed index unchanged to onSexSelected.
 */
package com.yx.worker.activity;

import android.content.DialogInterface;

final class UserInfomationDialogClickListener implements DialogInterface.OnClickListener {
    private final UserInfomationActivity activity;

    private UserInfomationDialogClickListener(UserInfomationActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(UserInfomationActivity activity) {
        return new UserInfomationDialogClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.onSexSelected(dialog, which);
    }

}
