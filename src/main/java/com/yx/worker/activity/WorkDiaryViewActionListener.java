/*
 * View click handler that hands the clicked view to openEvaluate on the work-diary activity and
 * does nothing else.
 */
package com.yx.worker.activity;

import android.view.View;

final class WorkDiaryViewActionListener implements View.OnClickListener {
    private final WorkDiaryActivity activity;

    private WorkDiaryViewActionListener(WorkDiaryActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(WorkDiaryActivity activity) {
        return new WorkDiaryViewActionListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.openEvaluate(view);
    }

}
