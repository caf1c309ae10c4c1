/*
 * Answers the dialog framework's text-input callback by passing the EditText and its text to
 * savePrice. It returns that method's boolean unchanged as the callback's result.
 */
package com.yx.worker.activity;

import android.widget.EditText;

import com.andframe.dialog.DialogBuilder;

final class ReserveEmployerEditTextCheck implements DialogBuilder.InputTextListener {
    private final ReserveEmployerActivity activity;

    private ReserveEmployerEditTextCheck(ReserveEmployerActivity activity) {
        this.activity = activity;
    }

    public static DialogBuilder.InputTextListener create(ReserveEmployerActivity activity) {
        return new ReserveEmployerEditTextCheck(activity);
    }

    @Override
    public boolean a(EditText editText, String value) {
        return this.activity.savePrice(editText, value);
    }

}
