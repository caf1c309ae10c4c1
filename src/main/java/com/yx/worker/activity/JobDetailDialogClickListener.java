package com.yx.worker.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler that passes the dialog and the pressed index unchanged to the activity's
 * onReserveConfirm.
 */
final class JobDetailDialogClickListener implements DialogInterface.OnClickListener {
    private final JobDetailActivity activity;

    private JobDetailDialogClickListener(JobDetailActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(JobDetailActivity activity) {
        return new JobDetailDialogClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.onReserveConfirm(dialog, which);
    }

}
