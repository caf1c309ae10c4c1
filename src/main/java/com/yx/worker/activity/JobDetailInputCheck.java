package com.yx.worker.activity;

import android.widget.EditText;

import com.andframe.dialog.DialogBuilder;

/**
 * Bridges DialogBuilder's text-input callback a(EditText, String) to JobDetailActivity.savePrice.
 * The boolean that savePrice returns goes back to the dialog unchanged, and instances come only
 * from create.
 */
final class JobDetailInputCheck implements DialogBuilder.InputTextListener {
    private final JobDetailActivity activity;

    private JobDetailInputCheck(JobDetailActivity activity) {
        this.activity = activity;
    }

    public static DialogBuilder.InputTextListener create(JobDetailActivity activity) {
        return new JobDetailInputCheck(activity);
    }

    @Override
    public boolean a(EditText editText, String s) {
        return activity.savePrice(editText, s);
    }
}
