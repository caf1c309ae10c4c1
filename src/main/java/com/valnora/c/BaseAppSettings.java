package com.valnora.c;

import android.content.Context;

import com.andframe.application.AfAppSettings;

/** The app's settings component; the app gives its own through m(). */
public class BaseAppSettings extends AfAppSettings {

    protected BaseAppSettings(Context context) {
        super(context);
    }
}
