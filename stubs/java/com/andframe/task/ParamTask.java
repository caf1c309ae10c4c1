/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.task;

/** A task with one parameter, whose work and handling a callback gives. */
public class ParamTask extends AfHandlerTask {

    private final Object param;
    @SuppressWarnings("rawtypes")
    private final ParamCallback callback;

    @SuppressWarnings("rawtypes")
    public ParamTask(Object param, ParamCallback callback) {
        this.param = param;
        this.callback = callback;
    }

    /** Work e(param) on the background thread; a(param, task) on the main thread after it. */
    public interface ParamCallback<T> {
        void e(T param);

        void a(T param, ParamTask task);
    }

    /** A callback that may also prepare (a(param); false cancels) and read the outcome. */
    public abstract static class AbstractParamCallback<T> implements ParamCallback<T> {
        ParamTask task;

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
        if (callback instanceof AbstractParamCallback) {
            ((AbstractParamCallback) callback).task = this;
            return ((AbstractParamCallback) callback).a(param);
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
