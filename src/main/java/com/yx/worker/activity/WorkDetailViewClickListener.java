/*
 * View click handler that hands the clicked view to openEvaluate on the work-detail activity and
 * does nothing else.
 */
package com.yx.worker.activity;

import android.view.View;

final class WorkDetailViewClickListener implements View.OnClickListener {
    private final WorkDetailActivity activity;

    private WorkDetailViewClickListener(WorkDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(WorkDetailActivity activity) {
        return new WorkDetailViewClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.openEvaluate(view);
    }

}
