package com.yx.worker.activity;

import android.widget.EditText;

import com.andframe.b.b_2;

/**
 * Text-input callback that returns the activity's applyPrice result for the given EditText and
 * value unchanged.
 */
final class AddServiceEditTextCheck implements b_2.b {
    private final AddServiceActivity activity;

    private AddServiceEditTextCheck(AddServiceActivity activity) {
        this.activity = activity;
    }

    public static b_2.b create(AddServiceActivity activity) {
        return new AddServiceEditTextCheck(activity);
    }

    @Override
    public boolean a(EditText editText, String value) {
        return this.activity.applyPrice(editText, value);
    }

}
