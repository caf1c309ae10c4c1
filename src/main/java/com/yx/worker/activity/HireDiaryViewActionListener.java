/*
 * View click handler that hands the clicked view to onEvaluateClick on the hire-diary activity and
 * does nothing else.
 */
package com.yx.worker.activity;

import android.view.View;

final class HireDiaryViewActionListener implements View.OnClickListener {
    private final HireDiaryActivity activity;

    private HireDiaryViewActionListener(HireDiaryActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(HireDiaryActivity activity) {
        return new HireDiaryViewActionListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onEvaluateClick(view);
    }

}
