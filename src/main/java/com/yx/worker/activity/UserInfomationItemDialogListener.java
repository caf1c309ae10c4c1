/*
 * Relays a dialog click to onAgeSelected on the user-information activity. The AgePicker captured
 * at creation goes first, followed by the dialog and the pressed index. The same picker reaches
 * the activity on every click of this dialog.
 */
package com.yx.worker.activity;

import android.content.DialogInterface;

import com.yx.worker.module.AgePicker;

final class UserInfomationItemDialogListener implements DialogInterface.OnClickListener {
    private final UserInfomationActivity activity;
    private final AgePicker target;

    private UserInfomationItemDialogListener(UserInfomationActivity activity, AgePicker target) {
        this.activity = activity;
        this.target = target;
    }

    public static DialogInterface.OnClickListener create(UserInfomationActivity activity, AgePicker target) {
        return new UserInfomationItemDialogListener(activity, target);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.onAgeSelected(this.target, dialog, which);
    }

}
