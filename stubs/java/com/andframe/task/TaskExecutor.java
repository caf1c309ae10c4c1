/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.task;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks: prepare on the main thread (at once when posted from it), work on a background
 * thread from the next main-loop turn (so a caller may still configure the task), handle on the
 * main thread.
 */
public class TaskExecutor {

    private static final ExecutorService pool = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "AfTask");
        thread.setDaemon(true);
        return thread;
    });

    public <T extends AfTask> T a(T task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (task.prepare()) {
                MainDispatcher.a(() -> work(task));
            }
        } else {
            MainDispatcher.a(() -> {
                if (task.prepare()) {
                    work(task);
                }
            });
        }
        return task;
    }

    private static void work(AfTask task) {
        pool.execute(() -> {
            task.work();
            MainDispatcher.a(task::e);
        });
    }
}
