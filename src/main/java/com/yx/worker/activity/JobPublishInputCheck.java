package com.yx.worker.activity;

import android.view.View;
import android.widget.EditText;

import com.andframe.dialog.DialogBuilder;

/**
 * Bridges DialogBuilder's text-input callback to JobPublishActivity.setPriceUnit. It passes a
 * View.OnClickListener fixed at creation with the edit field and the text, and returns
 * setPriceUnit's boolean to the dialog.
 */
final class JobPublishInputCheck implements DialogBuilder.InputTextListener {
    private final JobPublishActivity activity;
    /**
     * Never invoked here; it only travels to setPriceUnit.
     */
    private final View.OnClickListener listener;

    private JobPublishInputCheck(JobPublishActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public static DialogBuilder.InputTextListener create(JobPublishActivity activity, View.OnClickListener listener) {
        return new JobPublishInputCheck(activity, listener);
    }

    @Override
    public boolean a(EditText editText, String s) {
        return activity.setPriceUnit(listener, editText, s);
    }
}
