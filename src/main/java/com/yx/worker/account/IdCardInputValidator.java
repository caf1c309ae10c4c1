/*
 * Passes text typed into the ID-card dialog to UserInfoFragment.saveIdCard and returns its
 * verdict. The verdict is false when IdCardValidator rejects the text, and true once updateField
 * has been called.
 */
package com.yx.worker.account;

import android.widget.EditText;

import com.andframe.dialog.DialogBuilder;

final class IdCardInputValidator implements DialogBuilder.InputTextListener {

    private final UserInfoFragment fragment;

    private IdCardInputValidator(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogBuilder.InputTextListener create(UserInfoFragment fragment) {
        return new IdCardInputValidator(fragment);
    }

    @Override
    public boolean a(EditText edit, String text) {
        return fragment.saveIdCard(edit, text);
    }
}
