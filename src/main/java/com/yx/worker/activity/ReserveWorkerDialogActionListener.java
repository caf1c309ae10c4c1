package com.yx.worker.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler that passes the dialog and the pressed index unchanged to the activity's
 * onMissingReserveConfirm.
 */
final class ReserveWorkerDialogActionListener implements DialogInterface.OnClickListener {
    private final ReserveWorkerActivity activity;

    private ReserveWorkerDialogActionListener(ReserveWorkerActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(ReserveWorkerActivity activity) {
        return new ReserveWorkerDialogActionListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.onMissingReserveConfirm(dialog, which);
    }

}
