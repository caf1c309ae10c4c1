/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.task;

/** A task with two parameters, whose preparing, work and handling a callback gives. */
public class TwoParamTask extends AfHandlerTask {

    private final Object first;
    private final Object second;
    private final TwoParamCallback callback;

    public TwoParamTask(Object first, Object second, TwoParamCallback callback) {
        this.first = first;
        this.second = second;
        this.callback = callback;
    }

    public abstract static class TwoParamCallback {
        TwoParamTask task;

        /** Prepare: false cancels. */
        public boolean a(Object first, Object second) {
            return true;
        }

        /** Work, on the background thread. */
        public abstract void e(Object first, Object second);

        /** Handle, on the main thread. */
        public abstract void a(Object first, Object second, TwoParamTask task);

        /** Succeeded. */
        public boolean b() {
            return task.k();
        }

        /** The text to show for a failure. */
        public String a(String prefix) {
            return task.a(prefix);
        }
    }

    @Override
    protected boolean c() {
        callback.task = this;
        return callback.a(first, second);
    }

    @Override
    protected void f() {
        callback.e(first, second);
    }

    @Override
    protected void e() {
        callback.a(first, second, this);
    }
}
