package com.yx.worker.activity;

import android.widget.EditText;

import com.andframe.dialog.DialogBuilder;

/**
 * Bridges DialogBuilder's text-input callback a(EditText, String) to
 * JobPublishActivity.setWorkerCount. The boolean result goes back to the dialog unchanged, and
 * instances come only from create.
 */
final class JobPublishInputValidator implements DialogBuilder.InputTextListener {
    private final JobPublishActivity activity;

    private JobPublishInputValidator(JobPublishActivity activity) {
        this.activity = activity;
    }

    public static DialogBuilder.InputTextListener create(JobPublishActivity activity) {
        return new JobPublishInputValidator(activity);
    }

    @Override
    public boolean a(EditText editText, String s) {
        return activity.setWorkerCount(editText, s);
    }
}
