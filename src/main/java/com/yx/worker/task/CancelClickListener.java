/*
 * Relays the upload-failure dialog's cancel button to ImageUploadTask.onCancelClick, passing along
 * the dialog and the button index.
 */
package com.yx.worker.task;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    private final ImageUploadTask task;

    private CancelClickListener(ImageUploadTask task) {
        this.task = task;
    }

    public static DialogInterface.OnClickListener create(ImageUploadTask task) {
        return new CancelClickListener(task);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.onCancelClick(dialog, which);
    }
}
