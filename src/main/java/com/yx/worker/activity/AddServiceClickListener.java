/*
 * Adapts AddServiceActivity to View.OnClickListener. create is the only way to build one, since
 * the constructor is private, and the wrapped activity must be non-null by the first click because
 * onClick calls it directly.
 */
package com.yx.worker.activity;

import android.view.View;

/**
 * Forwards every click to AddServiceActivity.onSubmitClick, passing the clicked view
 * unchanged.
 */
final class AddServiceClickListener implements View.OnClickListener
{

    private final AddServiceActivity activity;


    private AddServiceClickListener(AddServiceActivity activity)
    {
        this.activity = activity;
    }


    public static View.OnClickListener create(AddServiceActivity activity)
    {
        return new AddServiceClickListener(activity);
    }


    @Override
    public void onClick(View v)
    {
        activity.onSubmitClick(v);
    }
}
