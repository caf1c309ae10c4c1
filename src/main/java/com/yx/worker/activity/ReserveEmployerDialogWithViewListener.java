/*
 * Relays a dialog click to onPriceTypeSelected on the reserve-employer activity. The factory fixes
 * a view click listener and a names array, and every click passes both along with the dialog and
 * the pressed index. The array is kept by reference, so changes to its elements after creation
 * reach the activity.
 */
package com.yx.worker.activity;

import android.content.DialogInterface;
import android.view.View;

final class ReserveEmployerDialogWithViewListener implements DialogInterface.OnClickListener {
    private final ReserveEmployerActivity activity;
    private final View.OnClickListener listener;
    private final String[] names;

    private ReserveEmployerDialogWithViewListener(ReserveEmployerActivity activity, View.OnClickListener listener, String[] names) {
        this.activity = activity;
        this.listener = listener;
        this.names = names;
    }

    public static DialogInterface.OnClickListener create(ReserveEmployerActivity activity, View.OnClickListener listener, String[] names) {
        return new ReserveEmployerDialogWithViewListener(activity, listener, names);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.onPriceTypeSelected(this.listener, this.names, dialog, which);
    }

}
