/*
 * Dialog click handler that passes the dialog and the pressed index unchanged to onPublishClick.
 * Despite the field's name, its target is WorkerDetailActivity.ActionHandler, not the activity
 * itself.
 */
package com.yx.worker.activity;

import android.content.DialogInterface;

final class WorkerDetailDialogActionListener implements DialogInterface.OnClickListener {
    private final WorkerDetailActivity.ActionHandler activity;

    private WorkerDetailDialogActionListener(WorkerDetailActivity.ActionHandler activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(WorkerDetailActivity.ActionHandler activity) {
        return new WorkerDetailDialogActionListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.onPublishClick(dialog, which);
    }

}
