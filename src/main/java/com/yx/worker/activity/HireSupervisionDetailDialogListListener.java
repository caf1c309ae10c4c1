/*
 * Relays a dialog click to onDayPicked on the supervision-detail activity. It passes the list
 * captured at creation, then the dialog and the clicked index. The list is held by reference, so
 * the activity sees its contents as they are at click time.
 */
package com.yx.worker.activity;

import android.content.DialogInterface;

import java.util.List;

final class HireSupervisionDetailDialogListListener implements DialogInterface.OnClickListener {
    private final HireSupervisionDetailActivity activity;
    private final List list;

    private HireSupervisionDetailDialogListListener(HireSupervisionDetailActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    public static DialogInterface.OnClickListener create(HireSupervisionDetailActivity activity, List list) {
        return new HireSupervisionDetailDialogListListener(activity, list);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.onDayPicked(this.list, dialog, which);
    }

}
