package com.yx.worker.activity;

import android.widget.EditText;

import com.andframe.b.b_2;

/**
 * Delegates each field check to JobPublishActivity.setPrice and returns its result unchanged.
 */
final class JobPublishValidator implements b_2.b
{

    private final JobPublishActivity activity;


    private JobPublishValidator(JobPublishActivity activity)
    {
        this.activity = activity;
    }


    /**
     * The only way to build one; the constructor is private.
     */
    public static b_2.b create(JobPublishActivity activity)
    {
        return new JobPublishValidator(activity);
    }


    @Override
    public boolean a(EditText edt, String message)
    {
        return activity.setPrice(edt, message);
    }
}
