/*
 * Passes the dialog and the pressed option's which value to UserInfoFragment.saveSex. saveSex
 * sends that value as text through updateField as the new SexNum.
 */
package com.yx.worker.account;

import android.content.DialogInterface;

final class SexSelectListener implements DialogInterface.OnClickListener {

    private final UserInfoFragment fragment;

    private SexSelectListener(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnClickListener create(UserInfoFragment fragment) {
        return new SexSelectListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.saveSex(dialog, which);
    }
}
