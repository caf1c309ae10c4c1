/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.task;

import android.os.Handler;
import android.os.Looper;

/** Runs code on the main thread. */
public class MainDispatcher {

    public static void a(Runnable runnable) {
        a(runnable, 0);
    }

    public static void a(Runnable runnable, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delay);
    }
}
