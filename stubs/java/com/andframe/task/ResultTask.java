/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.task;

/** A task whose work f_() returns a result that a(Object) handles on the main thread. */
public class ResultTask extends AfHandlerTask {

    private Object result;

    protected Object f_() throws Exception {
        return null;
    }

    protected void a(Object result) {
    }

    @Override
    protected void f() throws Exception {
        result = null;
        result = f_();
    }

    @Override
    protected void e() {
        a(result);
    }
}
