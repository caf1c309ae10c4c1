/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.util.display;

import android.content.res.Resources;

/** dp and pixel conversions. */
public class Density {

    public static int dpToPx(float dp) {
        return ScreenMetrics.a(dp);
    }

    public static float pxToDp(int px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }
}
