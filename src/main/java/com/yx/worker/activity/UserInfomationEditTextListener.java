/*
 * Answers the dialog framework's text-input callback by passing the EditText and its text to
 * onNameInput. It returns that method's boolean unchanged as the callback's result.
 */
package com.yx.worker.activity;

import android.widget.EditText;

import com.andframe.dialog.DialogBuilder;

final class UserInfomationEditTextListener implements DialogBuilder.InputTextListener {
    private final UserInfomationActivity activity;

    private UserInfomationEditTextListener(UserInfomationActivity activity) {
        this.activity = activity;
    }

    public static DialogBuilder.InputTextListener create(UserInfomationActivity activity) {
        return new UserInfomationEditTextListener(activity);
    }

    @Override
    public boolean a(EditText editText, String value) {
        return this.activity.onNameInput(editText, value);
    }

}
