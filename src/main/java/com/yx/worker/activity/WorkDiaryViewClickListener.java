/*
 * View click handler that hands the clicked view to onAddDiary on the work-diary activity and does
 * nothing else.
 */
package com.yx.worker.activity;

import android.view.View;

final class WorkDiaryViewClickListener implements View.OnClickListener {
    private final WorkDiaryActivity activity;

    private WorkDiaryViewClickListener(WorkDiaryActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(WorkDiaryActivity activity) {
        return new WorkDiaryViewClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onAddDiary(view);
    }

}
