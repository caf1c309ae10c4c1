package com.yx.worker.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler that passes the dialog and the pressed index unchanged to the activity's
 * refuseReserve.
 */
final class ReserveWorkerDialogCancelListener implements DialogInterface.OnClickListener {
    private final ReserveWorkerActivity activity;

    private ReserveWorkerDialogCancelListener(ReserveWorkerActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(ReserveWorkerActivity activity) {
        return new ReserveWorkerDialogCancelListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.refuseReserve(dialog, which);
    }

}
