/*
 * Passes text typed into the nickname dialog to UserInfoFragment.saveName. The answer is always
 * true, because saveName submits any text without checking it.
 */
package com.yx.worker.account;

import android.widget.EditText;

import com.andframe.dialog.DialogBuilder;

final class NameInputValidator implements DialogBuilder.InputTextListener {

    private final UserInfoFragment fragment;

    private NameInputValidator(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogBuilder.InputTextListener create(UserInfoFragment fragment) {
        return new NameInputValidator(fragment);
    }

    @Override
    public boolean a(EditText edit, String text) {
        return fragment.saveName(edit, text);
    }
}
