/*
 * Answers the dialog framework's text-input callback by passing the EditText and its text to
 * onIdCardInput. It returns that method's boolean unchanged as the callback's result.
 */
package com.yx.worker.activity;

import android.widget.EditText;

import com.andframe.dialog.DialogBuilder;

final class UserInfomationEditTextValidator implements DialogBuilder.InputTextListener {
    private final UserInfomationActivity activity;

    private UserInfomationEditTextValidator(UserInfomationActivity activity) {
        this.activity = activity;
    }

    public static DialogBuilder.InputTextListener create(UserInfomationActivity activity) {
        return new UserInfomationEditTextValidator(activity);
    }

    @Override
    public boolean a(EditText editText, String value) {
        return this.activity.onIdCardInput(editText, value);
    }

}
