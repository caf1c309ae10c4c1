package com.yx.worker.activity;

import android.view.View;
import android.widget.EditText;

import com.andframe.dialog.DialogBuilder;

/**
 * Bridges DialogBuilder's text-input callback to JobDetailActivity.saveUnit. It passes the edit
 * field and the entered text together with a View.OnClickListener fixed at creation, and hands
 * saveUnit's boolean back to the dialog.
 */
final class JobDetailInputValidator implements DialogBuilder.InputTextListener {
    private final JobDetailActivity activity;
    /**
     * Never invoked here; it is handed to saveUnit on every input.
     */
    private final View.OnClickListener listener;

    private JobDetailInputValidator(JobDetailActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public static DialogBuilder.InputTextListener create(JobDetailActivity activity, View.OnClickListener listener) {
        return new JobDetailInputValidator(activity, listener);
    }

    @Override
    public boolean a(EditText editText, String s) {
        return activity.saveUnit(listener, editText, s);
    }
}
