/*
 * Dialog click handler that keeps only the reserve-worker activity. On each click it passes the
 * dialog and the pressed index unchanged to acceptReserve.
 */
package com.yx.worker.activity;

import android.content.DialogInterface;

final class ReserveWorkerDialogClickListener implements DialogInterface.OnClickListener {
    private final ReserveWorkerActivity activity;

    private ReserveWorkerDialogClickListener(ReserveWorkerActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(ReserveWorkerActivity activity) {
        return new ReserveWorkerDialogClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.acceptReserve(dialog, which);
    }

}
