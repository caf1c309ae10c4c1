/*
 * Dialog click handler that passes the dialog and the pressed index unchanged to onJobChosen. The
 * target is a WorkerDetailActivity.ActionHandler, even though the field is called activity.
 */
package com.yx.worker.activity;

import android.content.DialogInterface;

final class WorkerDetailDialogJobChosenListener implements DialogInterface.OnClickListener {
    private final WorkerDetailActivity.ActionHandler activity;

    private WorkerDetailDialogJobChosenListener(WorkerDetailActivity.ActionHandler activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(WorkerDetailActivity.ActionHandler activity) {
        return new WorkerDetailDialogJobChosenListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.onJobChosen(dialog, which);
    }

}
