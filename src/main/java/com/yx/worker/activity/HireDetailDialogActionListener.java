/*
 * Dialog click handler with no state beyond the hire-detail activity. On each click it passes the
 * dialog and the pressed index unchanged to onDeleteConfirmed.
 */
package com.yx.worker.activity;

import android.content.DialogInterface;

final class HireDetailDialogActionListener implements DialogInterface.OnClickListener {
    private final HireDetailActivity activity;

    private HireDetailDialogActionListener(HireDetailActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(HireDetailActivity activity) {
        return new HireDetailDialogActionListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.onDeleteConfirmed(dialog, which);
    }

}
