/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.module;

import android.content.Context;
import android.view.View;

import com.andframe.api.pager.AfPager;
import com.andframe.api.viewer.Viewer;
import com.andframe.feature.AfView;
import com.andframe.impl.Binder;

/**
 * A view module: a class bound to a part of a page (its root view), with its own annotated views,
 * modules and clicks.
 */
public class AfViewModule implements Viewer {

    private Viewer host;
    private View view;

    /** Creates the module on that view for the host, or null when there is no view. */
    public static <T extends AfViewModule> T a(Viewer host, Class<T> type, AfView view) {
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
    protected void a(Viewer host, View view) {
        this.host = host;
        this.view = view;
        Binder.inject(this, null, view.getContext());
        Binder.bind(this, view, host);
    }

    /** Receives the object (page or row) that declared the module. */
    public void a(Object owner) {
    }

    /** The page that hosts the module. */
    protected AfPager d() {
        if (host instanceof AfPager) {
            return (AfPager) host;
        }
        Context context = getContext();
        return context instanceof AfPager ? (AfPager) context : null;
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
