package com.valnora.h;

import android.content.Context;

import com.valnora.statusbar.StatusBarUtils;

/** The status bar's height under its short name. */
public class a {

    /** Same as {@link StatusBarUtils#getStatusBarHeight(Context)}. */
    public static int a(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }
}
