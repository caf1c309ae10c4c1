/*
 * Application settings that pass the context straight to BaseAppSettings and add nothing of their
 * own.
 */
package com.yx.worker.application;

import android.content.Context;

import com.valnora.c.BaseAppSettings;

public class AppComponent extends BaseAppSettings {

    protected AppComponent(Context context) {
        super(context);
    }

}
