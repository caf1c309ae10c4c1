/*
 * Dialog click handler that keeps only the job-detail activity. On each click it passes the dialog
 * and the pressed index unchanged to onRefuseConfirm.
 */
package com.yx.worker.activity;

import android.content.DialogInterface;

final class JobDetailDialogActionListener implements DialogInterface.OnClickListener {
    private final JobDetailActivity activity;

    private JobDetailDialogActionListener(JobDetailActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(JobDetailActivity activity) {
        return new JobDetailDialogActionListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.onRefuseConfirm(dialog, which);
    }

}
