/*
 * Relays a dialog click to the add-service activity. The factory captures the activity, a view
 * click listener and a names array. Each click hands those three values, along with the dialog and
 * the pressed index, to onPriceUnitSelected. The array is stored as given rather than copied, so
 * the activity sees any later change to its elements.
 */
package com.yx.worker.activity;

import android.content.DialogInterface;
import android.view.View;

final class AddServiceDialogClickListener implements DialogInterface.OnClickListener {
    private final AddServiceActivity activity;
    private final View.OnClickListener listener;
    private final String[] names;

    private AddServiceDialogClickListener(AddServiceActivity activity, View.OnClickListener listener, String[] names) {
        this.activity = activity;
        this.listener = listener;
        this.names = names;
    }

    public static DialogInterface.OnClickListener create(AddServiceActivity activity, View.OnClickListener listener, String[] names) {
        return new AddServiceDialogClickListener(activity, listener, names);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.onPriceUnitSelected(this.listener, this.names, dialog, which);
    }

}
