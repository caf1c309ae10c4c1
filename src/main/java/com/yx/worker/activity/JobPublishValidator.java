/*
 * Adapts JobPublishActivity to DialogBuilder.InputTextListener. create is the only way to build
 * one, since the constructor is private. Each call to a(edt, message) hands both arguments to
 * setPrice, so the activity must be non-null when the dialog calls back.
 */
package com.yx.worker.activity;

import android.widget.EditText;

import com.andframe.dialog.DialogBuilder;

/**
 * Delegates each field check to JobPublishActivity.setPrice and returns its result unchanged.
 */
final class JobPublishValidator implements DialogBuilder.InputTextListener
{

    private final JobPublishActivity activity;


    private JobPublishValidator(JobPublishActivity activity)
    {
        this.activity = activity;
    }


    public static DialogBuilder.InputTextListener create(JobPublishActivity activity)
    {
        return new JobPublishValidator(activity);
    }


    @Override
    public boolean a(EditText edt, String message)
    {
        return activity.setPrice(edt, message);
    }
}
