package com.yx.worker.activity;

import android.view.View;

/**
 * Forwards each view click, with the clicked view, to JobDetailActivity.showSettlementPicker;
 * create is the only way to build one.
 */
final class JobDetailViewClickListener implements View.OnClickListener {
    private final JobDetailActivity activity;

    private JobDetailViewClickListener(JobDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(JobDetailActivity activity) {
        return new JobDetailViewClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.showSettlementPicker(v);
    }
}
