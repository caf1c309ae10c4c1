/*
 * Dialog click handler that keeps only the worker-detail activity. On each click it passes the
 * dialog and the pressed index unchanged to onInviteConfirmed.
 */
package com.yx.worker.activity;

import android.content.DialogInterface;

final class WorkerDetailDialogClickListener implements DialogInterface.OnClickListener {
    private final WorkerDetailActivity activity;

    private WorkerDetailDialogClickListener(WorkerDetailActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(WorkerDetailActivity activity) {
        return new WorkerDetailDialogClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.onInviteConfirmed(dialog, which);
    }

}
