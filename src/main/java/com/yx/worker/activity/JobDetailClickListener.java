/*
 * Forwards each view click, with the clicked view, to JobDetailActivity.showPriceInput; the
 * private constructor leaves create as the only way to build one.
 */
package com.yx.worker.activity;

import android.view.View;

final class JobDetailClickListener implements View.OnClickListener {
    private final JobDetailActivity activity;

    private JobDetailClickListener(JobDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(JobDetailActivity activity) {
        return new JobDetailClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.showPriceInput(v);
    }
}
