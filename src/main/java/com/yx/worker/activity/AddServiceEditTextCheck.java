/*
 * Answers the dialog framework's text-input callback a by handing the EditText and its text to
 * applyPrice. It returns that method's boolean unchanged as the callback's result.
 */
package com.yx.worker.activity;

import android.widget.EditText;

import com.andframe.dialog.DialogBuilder;

final class AddServiceEditTextCheck implements DialogBuilder.InputTextListener {
    private final AddServiceActivity activity;

    private AddServiceEditTextCheck(AddServiceActivity activity) {
        this.activity = activity;
    }

    public static DialogBuilder.InputTextListener create(AddServiceActivity activity) {
        return new AddServiceEditTextCheck(activity);
    }

    @Override
    public boolean a(EditText editText, String value) {
        return this.activity.applyPrice(editText, value);
    }

}
