/*
 * Passes the phone dialog's input to UserInfoFragment.savePhone, which always returns true. The
 * 11-digit mobile format check happens later in updateField, which returns early without
 * submitting when the number doesn't match.
 */
package com.yx.worker.account;

import android.widget.EditText;

import com.andframe.dialog.DialogBuilder;

final class PhoneInputValidator implements DialogBuilder.InputTextListener {

    private final UserInfoFragment fragment;

    private PhoneInputValidator(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogBuilder.InputTextListener create(UserInfoFragment fragment) {
        return new PhoneInputValidator(fragment);
    }

    @Override
    public boolean a(EditText edit, String text) {
        return fragment.savePhone(edit, text);
    }
}
