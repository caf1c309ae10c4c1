/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.task;

import com.andframe.exception.AfExceptionHandler;

/**
 * A task: prepare c(), work f(), handle e(). Posted to the TaskExecutor it prepares on the main
 * thread, works on a background thread and handles on the main thread; run() as a plain Runnable
 * does all three on the current thread. Each run starts afresh, so a task may post itself again.
 */
public abstract class AfTask implements Runnable {

    /** The failure of the last work, or null. */
    public Throwable mException;
    private boolean prepared;

    /** Prepare: false cancels the task. */
    protected boolean c() {
        return true;
    }

    /** Work, on a background thread; an exception marks the task failed. */
    protected abstract void f() throws Exception;

    /** Handle the outcome, after the work, success or not. */
    protected void e() {
    }

    @Override
    public void run() {
        if (prepare()) {
            work();
            e();
        }
    }

    /** Whether the task was prepared and has not failed. */
    public boolean a() {
        return prepared && mException == null;
    }

    /** Succeeded. */
    public boolean k() {
        return mException == null;
    }

    /** Failed. */
    public boolean l() {
        return mException != null;
    }

    /** The text to show for a failure: the prefix and the cause. */
    public String a(String prefix) {
        return AfExceptionHandler.b(mException, prefix);
    }

    /** This task, to be posted again. */
    public AfTask m() {
        return this;
    }

    boolean prepare() {
        mException = null;
        return prepared = c();
    }

    void work() {
        try {
            f();
        } catch (Throwable e) {
            mException = e;
        }
    }
}
