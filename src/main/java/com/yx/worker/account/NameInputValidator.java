package com.yx.worker.account;

import android.widget.EditText;

import com.andframe.b.b_2;

final class NameInputValidator implements b_2.b {

    private final UserInfoFragment fragment;

    private NameInputValidator(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    public static b_2.b create(UserInfoFragment fragment) {
        return new NameInputValidator(fragment);
    }

    @Override
    public boolean a(EditText edit, String text) {
        return fragment.saveName(edit, text);
    }
}
