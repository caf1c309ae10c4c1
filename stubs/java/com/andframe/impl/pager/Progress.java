/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.impl.pager;

import android.app.ProgressDialog;
import android.content.Context;

/** The progress dialog of a page. */
public class Progress {

    private ProgressDialog dialog;

    public void show(Context context, String message) {
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setCancelable(false);
        }
        dialog.setMessage(message);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void text(String message) {
        if (dialog != null) {
            dialog.setMessage(message);
        }
    }

    public void hide() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
