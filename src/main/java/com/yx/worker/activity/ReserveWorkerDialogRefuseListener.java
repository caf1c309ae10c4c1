/*
 * Dialog click handler that keeps only the reserve-worker activity. On each click it passes the
 * dialog and the pressed index unchanged to refuseReserve.
 */
package com.yx.worker.activity;

import android.content.DialogInterface;

final class ReserveWorkerDialogRefuseListener implements DialogInterface.OnClickListener {
    private final ReserveWorkerActivity activity;

    private ReserveWorkerDialogRefuseListener(ReserveWorkerActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(ReserveWorkerActivity activity) {
        return new ReserveWorkerDialogRefuseListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.refuseReserve(dialog, which);
    }

}
