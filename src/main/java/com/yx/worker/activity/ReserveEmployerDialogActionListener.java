/*
 * Dialog click handler that keeps only the reserve-employer activity. On each click it passes the
 * dialog and the pressed index unchanged to its onMissingReserveConfirm.
 */
package com.yx.worker.activity;

import android.content.DialogInterface;

final class ReserveEmployerDialogActionListener implements DialogInterface.OnClickListener {
    private final ReserveEmployerActivity activity;

    private ReserveEmployerDialogActionListener(ReserveEmployerActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(ReserveEmployerActivity activity) {
        return new ReserveEmployerDialogActionListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.onMissingReserveConfirm(dialog, which);
    }

}
