package com.yx.worker.activity;

import android.widget.EditText;

import com.andframe.b.b_2;

/**
 * Input callback that returns the activity's setWorkerCount result for the edited text unchanged.
 */
final class JobPublishInputValidator implements b_2.b {
    private final JobPublishActivity activity;

    private JobPublishInputValidator(JobPublishActivity activity) {
        this.activity = activity;
    }

    public static b_2.b create(JobPublishActivity activity) {
        return new JobPublishInputValidator(activity);
    }

    @Override
    public boolean a(EditText editText, String s) {
        return activity.setWorkerCount(editText, s);
    }
}
