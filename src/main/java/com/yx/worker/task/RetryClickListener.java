/*
 * Relays the upload-failure dialog's retry button to ImageUploadTask.onRetryClick, passing along
 * the dialog and the button index.
 */
package com.yx.worker.task;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {
    private final ImageUploadTask task;

    private RetryClickListener(ImageUploadTask task) {
        this.task = task;
    }

    public static DialogInterface.OnClickListener create(ImageUploadTask task) {
        return new RetryClickListener(task);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.onRetryClick(dialog, which);
    }
}
