/*
 * Connects the age dialog's confirm button to UserInfoFragment.saveAge. It keeps the AgePicker
 * shown in that dialog, so the fragment can read the chosen value when the button fires.
 */
package com.yx.worker.account;

import android.content.DialogInterface;

import com.yx.worker.module.AgePicker;

final class AgePickListener implements DialogInterface.OnClickListener {

    private final UserInfoFragment fragment;
    private final AgePicker agePicker;

    private AgePickListener(UserInfoFragment fragment, AgePicker agePicker) {
        this.fragment = fragment;
        this.agePicker = agePicker;
    }

    /**
     * onAgeClick calls this with the same picker whose view it places in the dialog.
     */
    public static DialogInterface.OnClickListener create(UserInfoFragment fragment, AgePicker agePicker) {
        return new AgePickListener(fragment, agePicker);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.saveAge(agePicker, dialog, which);
    }
}
