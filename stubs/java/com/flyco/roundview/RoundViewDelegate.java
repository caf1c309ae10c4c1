// Stand-in for FlycoRoundView's RoundViewDelegate: gives its view a rounded, filled background.
package com.flyco.roundview;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RoundViewDelegate {

    private final View view;

    RoundViewDelegate(View view) {
        this.view = view;
    }

    /** The corners are as round as half the view's height. */
    public void setBackgroundColor(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(10000);
        view.setBackground(background);
    }
}
