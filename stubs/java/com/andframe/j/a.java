/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.j;

/** A task with two parameters, whose preparing, work and handling a callback gives. */
public class a extends h {

    private final Object first;
    private final Object second;
    private final a_2 callback;

    public a(Object first, Object second, a_2 callback) {
        this.first = first;
        this.second = second;
        this.callback = callback;
    }

    public abstract static class a_2 {
        a task;

        /** Prepare: false cancels. */
        public boolean a(Object first, Object second) {
            return true;
        }

        /** Work, on the background thread. */
        public abstract void e(Object first, Object second);

        /** Handle, on the main thread. */
        public abstract void a(Object first, Object second, a task);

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
