/*
 * Dialog click handler that keeps only the reserve-employer activity. On each click it passes the
 * dialog and the pressed index unchanged to onRefuseConfirm.
 */
package com.yx.worker.activity;

import android.content.DialogInterface;

final class ReserveEmployerDialogClickListener implements DialogInterface.OnClickListener {
    private final ReserveEmployerActivity activity;

    private ReserveEmployerDialogClickListener(ReserveEmployerActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(ReserveEmployerActivity activity) {
        return new ReserveEmployerDialogClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.onRefuseConfirm(dialog, which);
    }

}
