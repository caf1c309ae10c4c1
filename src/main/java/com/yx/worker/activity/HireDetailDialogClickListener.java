/*
 * Dialog click handler with no state beyond the hire-detail activity. On each click it passes the
 * dialog and the pressed index unchanged to onFinishConfirmed.
 */
package com.yx.worker.activity;

import android.content.DialogInterface;

final class HireDetailDialogClickListener implements DialogInterface.OnClickListener {
    private final HireDetailActivity activity;

    private HireDetailDialogClickListener(HireDetailActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(HireDetailActivity activity) {
        return new HireDetailDialogClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.onFinishConfirmed(dialog, which);
    }

}
