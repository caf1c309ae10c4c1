package com.yx.worker.activity;

import android.view.View;

/**
 * Forwards each view click, with the clicked view, to JobPublishActivity.showPriceInput; the
 * private constructor leaves create as the only way to build one.
 */
final class JobPublishClickListener implements View.OnClickListener {
    private final JobPublishActivity activity;

    private JobPublishClickListener(JobPublishActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(JobPublishActivity activity) {
        return new JobPublishClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.showPriceInput(v);
    }
}
