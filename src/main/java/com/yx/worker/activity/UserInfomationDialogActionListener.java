/*
 * Dialog click handler that keeps only the user-information activity. On each click it passes the
 * dialog and the pressed index unchanged to doLogout.
 */
package com.yx.worker.activity;

import android.content.DialogInterface;

final class UserInfomationDialogActionListener implements DialogInterface.OnClickListener {
    private final UserInfomationActivity activity;

    private UserInfomationDialogActionListener(UserInfomationActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(UserInfomationActivity activity) {
        return new UserInfomationDialogActionListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.doLogout(dialog, which);
    }

}
