package com.yx.worker.activity;

import android.content.DialogInterface;
import android.view.View;

/**
 * Relays a choice from a list dialog to JobDetailActivity.onUnitSelected. The dialog and the index
 * which go along with the listener and the items array captured at creation.
 */
final class JobDetailSelectListener implements DialogInterface.OnClickListener {
    private final JobDetailActivity activity;
    private final View.OnClickListener listener;
    /**
     * Stored by reference, not copied, so the activity receives this same array on every click.
     */
    private final String[] items;

    private JobDetailSelectListener(JobDetailActivity activity, View.OnClickListener listener, String[] items) {
        this.activity = activity;
        this.listener = listener;
        this.items = items;
    }

    public static DialogInterface.OnClickListener create(JobDetailActivity activity, View.OnClickListener listener, String[] items) {
        return new JobDetailSelectListener(activity, listener, items);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onUnitSelected(listener, items, dialog, which);
    }
}
