/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe;

import com.andframe.c.ActivityStack;
import com.andframe.j.TaskExecutor;
import com.andframe.util.Mapper;

/** The framework's static entry points. */
public class a_2 {

    private static final TaskExecutor executor = new TaskExecutor();

    /** The living activities: a() the current one. */
    public static ActivityStack a() {
        return ActivityStack.get();
    }

    /** Runs tasks that belong to no page. */
    public static TaskExecutor b() {
        return executor;
    }

    /** The named cache. */
    public static com.andframe.d.c a(String name) {
        return com.andframe.d.c.a(name);
    }

    /** Maps collections and arrays. */
    public static Mapper c() {
        return new Mapper();
    }

    /** The dialog builder on a context. */
    public static com.andframe.b.b_2 a(android.content.Context context) {
        return new com.andframe.b.b_2(context);
    }

    /** The dialog builder on a page. */
    public static com.andframe.b.b_2 a(com.andframe.b.c.c pager) {
        return new com.andframe.b.b_2(pager.getContext());
    }

    /** The view query rooted at the first of roots: a view, or a page, row or module. */
    public static com.andframe.impl.DefaultViewQuery a(Object... roots) {
        Object root = roots.length > 0 ? roots[0] : null;
        com.andframe.api.query.ViewRoot viewRoot = root instanceof com.andframe.api.query.ViewRoot
                ? (com.andframe.api.query.ViewRoot) root : () -> (android.view.View) root;
        com.andframe.c.a app = com.andframe.c.a.a();
        return app != null ? app.newViewQuery(viewRoot) : new com.andframe.impl.DefaultViewQuery(viewRoot);
    }
}
