/*
 * Dialog listener holding the history position picked in ServiceBindFragment; a click passes that
 * position, the dialog and the button index to onSwitchConfirmed, which logs out and then binds
 * that entry's server.
 */
package com.yx.worker.servicebind;

import android.content.DialogInterface;

final class ConfirmSwitchListener implements DialogInterface.OnClickListener {

    private final ServiceBindFragment fragment;
    private final int position;

    private ConfirmSwitchListener(ServiceBindFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public static DialogInterface.OnClickListener create(ServiceBindFragment fragment, int position) {
        return new ConfirmSwitchListener(fragment, position);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.onSwitchConfirmed(position, dialog, which);
    }
}
