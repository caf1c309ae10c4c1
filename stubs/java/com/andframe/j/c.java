/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.j;

/** A task with one parameter, whose work and handling a callback gives. */
public class c extends h {

    private final Object param;
    @SuppressWarnings("rawtypes")
    private final b callback;

    @SuppressWarnings("rawtypes")
    public c(Object param, b callback) {
        this.param = param;
        this.callback = callback;
    }

    /** Work e(param) on the background thread; a(param, task) on the main thread after it. */
    public interface b<T> {
        void e(T param);

        void a(T param, c task);
    }

    /** A callback that may also prepare (a(param); false cancels) and read the outcome. */
    public abstract static class a<T> implements b<T> {
        c task;

        public boolean a(T param) {
            return true;
        }

        /** Succeeded. */
        public boolean b() {
            return task.k();
        }

        /** The text to show for a failure. */
        public String a(String prefix) {
            return task.a(prefix);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected boolean c() {
        if (callback instanceof a) {
            ((a) callback).task = this;
            return ((a) callback).a(param);
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void f() {
        callback.e(param);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void e() {
        callback.a(param, this);
    }
}
