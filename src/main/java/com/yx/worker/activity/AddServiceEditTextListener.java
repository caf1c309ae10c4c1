/*
 * Answers the dialog framework's text-input callback by forwarding three values to applyPriceUnit
 * and returning that method's boolean unchanged. The values are the view click listener fixed at
 * creation, the EditText and its text.
 */
package com.yx.worker.activity;

import android.view.View;
import android.widget.EditText;

import com.andframe.dialog.DialogBuilder;

final class AddServiceEditTextListener implements DialogBuilder.InputTextListener {
    private final AddServiceActivity activity;
    /**
     * Set once by the factory and never replaced, so every input on this dialog passes
     * applyPriceUnit the same listener.
     */
    private final View.OnClickListener listener;

    private AddServiceEditTextListener(AddServiceActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public static DialogBuilder.InputTextListener create(AddServiceActivity activity, View.OnClickListener listener) {
        return new AddServiceEditTextListener(activity, listener);
    }

    @Override
    public boolean a(EditText editText, String value) {
        return this.activity.applyPriceUnit(this.listener, editText, value);
    }

}
