/*
 * Dialog click handler that keeps only the supervision-detail activity. On each click it passes
 * the dialog and the pressed index unchanged to onConfirmExit.
 */
package com.yx.worker.activity;

import android.content.DialogInterface;

final class HireSupervisionDialogClickListener implements DialogInterface.OnClickListener {
    private final HireSupervisionDetailActivity activity;

    private HireSupervisionDialogClickListener(HireSupervisionDetailActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(HireSupervisionDetailActivity activity) {
        return new HireSupervisionDialogClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.onConfirmExit(dialog, which);
    }

}
