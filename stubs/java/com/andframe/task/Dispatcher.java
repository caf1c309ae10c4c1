/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.task;

/** Runs code on the main thread after a delay. */
public class Dispatcher {

    public static void dispatch(Runnable runnable, long delay) {
        MainDispatcher.a(runnable, delay);
    }
}
