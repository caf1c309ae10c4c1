/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.i;

import android.content.Context;
import android.view.View;

import com.andframe.impl.Binder;

/**
 * A view module: a class bound to a part of a page (its root view), with its own annotated views,
 * modules and clicks.
 */
public class h implements com.andframe.b.e.e {

    private com.andframe.b.e.e host;
    private View view;

    /** Creates the module on that view for the host, or null when there is no view. */
    public static <T extends h> T a(com.andframe.b.e.e host, Class<T> type, com.andframe.f.l view) {
        if (view == null || view.getView() == null) {
            return null;
        }
        try {
            java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T module = constructor.newInstance();
            module.a(host, view.getView());
            return module;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("module " + type.getName(), e);
        }
    }

    /** Binds the module to its root view; overrides call it first. */
    protected void a(com.andframe.b.e.e host, View view) {
        this.host = host;
        this.view = view;
        Binder.inject(this, null, view.getContext());
        Binder.bind(this, view, host);
    }

    /** Receives the object (page or row) that declared the module. */
    public void a(Object owner) {
    }

    /** The page that hosts the module. */
    protected com.andframe.b.c.c d() {
        if (host instanceof com.andframe.b.c.c) {
            return (com.andframe.b.c.c) host;
        }
        Context context = getContext();
        return context instanceof com.andframe.b.c.c ? (com.andframe.b.c.c) context : null;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    /** Shows the module. */
    public void c() {
        view.setVisibility(View.VISIBLE);
    }

    /** Hides the module. */
    public void j_() {
        view.setVisibility(View.GONE);
    }
}
