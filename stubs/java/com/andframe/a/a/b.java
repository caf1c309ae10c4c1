/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.a.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andframe.annotation.pager.BindLayout;
import com.andframe.impl.Binder;
import com.andframe.util.reflect.AnnotationUtil;

/**
 * A row: inflates its layout (given or from @BindLayout), binds its annotated members to it, and
 * is bound again to each item it shows.
 */
public abstract class b<T> implements com.andframe.b.a.a<T>, com.andframe.b.e.e {

    private final int layout;
    /** The row view. */
    public View e_3;
    /** The item shown. */
    public T c_3;

    public b() {
        BindLayout bind = AnnotationUtil.getAnnotation(getClass(), b.class, BindLayout.class);
        layout = bind == null ? 0 : bind.value();
    }

    public b(int layout) {
        this.layout = layout;
    }

    @Override
    public View a(Context context, ViewGroup parent) {
        e_3 = LayoutInflater.from(context).inflate(layout, parent, false);
        Binder.inject(this, null, context);
        Binder.bind(this, e_3, this);
        a(e_3);
        return e_3;
    }

    /** Called once the row view is made and bound. */
    protected void a(View view) {
    }

    public abstract void a(T item, int position);

    @Override
    public void bindItem(T item, int position) {
        c_3 = item;
        a(item, position);
    }

    /** The row view. */
    public View a() {
        return e_3;
    }

    @Override
    public View getView() {
        return e_3;
    }

    @Override
    public Context getContext() {
        return e_3.getContext();
    }
}
