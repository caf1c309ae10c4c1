/*
 * Relays a dialog click to onProfessionSelected on the add-service activity. It passes the two raw
 * lists captured at creation, then the dialog and the clicked index. Both lists are held by
 * reference, so the activity reads their contents as they stand when the click happens.
 */
package com.yx.worker.activity;

import android.content.DialogInterface;

import java.util.List;

final class AddServiceDialogListListener implements DialogInterface.OnClickListener {
    private final AddServiceActivity activity;
    private final List list;
    private final List otherList;

    private AddServiceDialogListListener(AddServiceActivity activity, List list, List otherList) {
        this.activity = activity;
        this.list = list;
        this.otherList = otherList;
    }

    public static DialogInterface.OnClickListener create(AddServiceActivity activity, List list, List otherList) {
        return new AddServiceDialogListListener(activity, list, otherList);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.onProfessionSelected(this.list, this.otherList, dialog, which);
    }

}
