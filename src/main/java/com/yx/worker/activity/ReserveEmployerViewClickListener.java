/*
 * View click handler that hands the clicked view to showPriceInput on the reserve-employer
 * activity. It has no state of its own beyond that activity.
 */
package com.yx.worker.activity;

import android.view.View;

final class ReserveEmployerViewClickListener implements View.OnClickListener {
    private final ReserveEmployerActivity activity;

    private ReserveEmployerViewClickListener(ReserveEmployerActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ReserveEmployerActivity activity) {
        return new ReserveEmployerViewClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.showPriceInput(view);
    }

}
