/*
 * Dialog click handler that keeps only the reserve-employer activity. On each click it passes the
 * dialog and the pressed index unchanged to onAcceptConfirm.
 */
package com.yx.worker.activity;

import android.content.DialogInterface;

final class ReserveEmployerDialogAcceptListener implements DialogInterface.OnClickListener {
    private final ReserveEmployerActivity activity;

    private ReserveEmployerDialogAcceptListener(ReserveEmployerActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(ReserveEmployerActivity activity) {
        return new ReserveEmployerDialogAcceptListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.onAcceptConfirm(dialog, which);
    }

}
