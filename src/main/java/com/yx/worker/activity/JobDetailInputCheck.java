package com.yx.worker.activity;

import android.widget.EditText;

import com.andframe.b.b_2;

/**
 * Input callback that returns the activity's savePrice result for the edited text unchanged.
 */
final class JobDetailInputCheck implements b_2.b {
    private final JobDetailActivity activity;

    private JobDetailInputCheck(JobDetailActivity activity) {
        this.activity = activity;
    }

    public static b_2.b create(JobDetailActivity activity) {
        return new JobDetailInputCheck(activity);
    }

    @Override
    public boolean a(EditText editText, String s) {
        return activity.savePrice(editText, s);
    }
}
