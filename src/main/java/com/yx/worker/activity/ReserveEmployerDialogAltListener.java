package com.yx.worker.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler that passes the dialog and the pressed index unchanged to the activity's
 * onAcceptConfirm.
 */
final class ReserveEmployerDialogAltListener implements DialogInterface.OnClickListener {
    private final ReserveEmployerActivity activity;

    private ReserveEmployerDialogAltListener(ReserveEmployerActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(ReserveEmployerActivity activity) {
        return new ReserveEmployerDialogAltListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.onAcceptConfirm(dialog, which);
    }

}
