/*
 * View click handler that hands the clicked view to onPublishClick on the hire-diary activity and
 * does nothing else.
 */
package com.yx.worker.activity;

import android.view.View;

final class HireDiaryViewClickListener implements View.OnClickListener {
    private final HireDiaryActivity activity;

    private HireDiaryViewClickListener(HireDiaryActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(HireDiaryActivity activity) {
        return new HireDiaryViewClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onPublishClick(view);
    }

}
