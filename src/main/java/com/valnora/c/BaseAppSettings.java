package com.valnora.c;

import android.content.Context;

/** The app's settings component; the app gives its own through m(). */
public class BaseAppSettings extends com.andframe.c.b {

    protected BaseAppSettings(Context context) {
        super(context);
    }
}
