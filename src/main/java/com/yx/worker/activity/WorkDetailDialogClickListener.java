/*
 * Dialog click handler that keeps only the work-detail activity. On each click it passes the
 * dialog and the pressed index unchanged to finishWork.
 */
package com.yx.worker.activity;

import android.content.DialogInterface;

final class WorkDetailDialogClickListener implements DialogInterface.OnClickListener {
    private final WorkDetailActivity activity;

    private WorkDetailDialogClickListener(WorkDetailActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(WorkDetailActivity activity) {
        return new WorkDetailDialogClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finishWork(dialog, which);
    }

}
