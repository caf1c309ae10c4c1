/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.feature;

import android.view.View;
import android.view.ViewGroup;

/** A view wrapper. */
public class AfView {

    private final View view;

    public AfView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    /** Takes the view out of its parent. */
    public void a() {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
