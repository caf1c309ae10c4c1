/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.util.display;

import android.content.res.Resources;

/** Screen metrics. */
public class ScreenMetrics {

    /** dp to pixels. */
    public static int a(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** The screen height in pixels. */
    public static int b() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
