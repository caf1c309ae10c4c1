package com.valnora.c;

import android.content.Context;

/** The app's settings component; the app gives its own through m(). */
public class b extends com.andframe.c.b {

    protected b(Context context) {
        super(context);
    }
}
