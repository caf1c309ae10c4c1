/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe;

import com.andframe.api.pager.AfPager;
import com.andframe.application.ActivityStack;
import com.andframe.application.AfApplication;
import com.andframe.cache.NamedCache;
import com.andframe.dialog.DialogBuilder;
import com.andframe.task.TaskExecutor;
import com.andframe.util.Mapper;

/** The framework's static entry points. */
public class AndFrame {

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
    public static NamedCache a(String name) {
        return NamedCache.a(name);
    }

    /** Maps collections and arrays. */
    public static Mapper c() {
        return new Mapper();
    }

    /** The dialog builder on a context. */
    public static DialogBuilder a(android.content.Context context) {
        return new DialogBuilder(context);
    }

    /** The dialog builder on a page. */
    public static DialogBuilder a(AfPager pager) {
        return new DialogBuilder(pager.getContext());
    }

    /** The view query rooted at the first of roots: a view, or a page, row or module. */
    public static com.andframe.impl.DefaultViewQuery a(Object... roots) {
        Object root = roots.length > 0 ? roots[0] : null;
        com.andframe.api.query.ViewRoot viewRoot = root instanceof com.andframe.api.query.ViewRoot
                ? (com.andframe.api.query.ViewRoot) root : () -> (android.view.View) root;
        AfApplication app = AfApplication.a();
        return app != null ? app.newViewQuery(viewRoot) : new com.andframe.impl.DefaultViewQuery(viewRoot);
    }
}
