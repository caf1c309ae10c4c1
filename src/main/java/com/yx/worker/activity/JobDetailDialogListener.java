package com.yx.worker.activity;

import android.content.DialogInterface;

/**
 * Relays a dialog button click to JobDetailActivity.onFinishConfirm. It passes on the dialog and
 * the button index unchanged, and create is the only way to build one.
 */
final class JobDetailDialogListener implements DialogInterface.OnClickListener {
    private final JobDetailActivity activity;

    private JobDetailDialogListener(JobDetailActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(JobDetailActivity activity) {
        return new JobDetailDialogListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onFinishConfirm(dialog, which);
    }
}
