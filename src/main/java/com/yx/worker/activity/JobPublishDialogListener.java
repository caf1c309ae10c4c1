package com.yx.worker.activity;

import android.content.DialogInterface;

import java.util.List;

/**
 * Relays a dialog click to JobPublishActivity.onProfessionSelected. It passes the dialog and the
 * clicked index together with two raw lists, items and selections, captured at creation.
 */
final class JobPublishDialogListener implements DialogInterface.OnClickListener {
    private final JobPublishActivity activity;
    /**
     * Raw, untyped lists held by reference, so changes the caller makes later are visible on the
     * next click.
     */
    private final List items;
    private final List selections;

    private JobPublishDialogListener(JobPublishActivity activity, List items, List selections) {
        this.activity = activity;
        this.items = items;
        this.selections = selections;
    }

    public static DialogInterface.OnClickListener create(JobPublishActivity activity, List items, List selections) {
        return new JobPublishDialogListener(activity, items, selections);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onProfessionSelected(items, selections, dialog, which);
    }
}
