package com.yx.worker.activity;

import android.content.DialogInterface;
import android.view.View;

/**
 * Relays a list-dialog choice to JobPublishActivity.onBudgetOptionSelected. It passes the dialog,
 * the index which, and the listener and items array captured at creation.
 */
final class JobPublishSelectListener implements DialogInterface.OnClickListener {
    private final JobPublishActivity activity;
    private final View.OnClickListener listener;
    /**
     * Kept by reference, so the activity sees the same array the caller passed to create.
     */
    private final String[] items;

    private JobPublishSelectListener(JobPublishActivity activity, View.OnClickListener listener, String[] items) {
        this.activity = activity;
        this.listener = listener;
        this.items = items;
    }

    public static DialogInterface.OnClickListener create(JobPublishActivity activity, View.OnClickListener listener, String[] items) {
        return new JobPublishSelectListener(activity, listener, items);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onBudgetOptionSelected(listener, items, dialog, which);
    }
}
