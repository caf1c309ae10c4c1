/*
 * Answers the dialog framework's text-input callback by forwarding three values to savePriceUnit
 * and returning that method's boolean unchanged. The values are the view click listener captured
 * at creation, the EditText and its text.
 */
package com.yx.worker.activity;

import android.view.View;
import android.widget.EditText;

import com.andframe.dialog.DialogBuilder;

final class ReserveEmployerEditTextValidator implements DialogBuilder.InputTextListener {
    private final ReserveEmployerActivity activity;
    /**
     * Fixed by the factory, so every input on this dialog gives savePriceUnit the same listener.
     */
    private final View.OnClickListener listener;

    private ReserveEmployerEditTextValidator(ReserveEmployerActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public static DialogBuilder.InputTextListener create(ReserveEmployerActivity activity, View.OnClickListener listener) {
        return new ReserveEmployerEditTextValidator(activity, listener);
    }

    @Override
    public boolean a(EditText editText, String value) {
        return this.activity.savePriceUnit(this.listener, editText, value);
    }

}
