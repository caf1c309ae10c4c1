package com.yx.worker.application;

import android.content.Context;

public class AppComponent extends com.valnora.c.b {

    /**
     * Adds nothing to the base component; it exists so App.m() has a concrete type to return.
     */
    protected AppComponent(Context context) {
        super(context);
    }

}
