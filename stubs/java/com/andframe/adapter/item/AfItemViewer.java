/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.adapter.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andframe.annotation.pager.BindLayout;
import com.andframe.api.adapter.ItemViewer;
import com.andframe.api.viewer.Viewer;
import com.andframe.impl.Binder;
import com.andframe.util.reflect.AnnotationUtil;

/**
 * A row: inflates its layout (given or from @BindLayout), binds its annotated members to it, and
 * is bound again to each item it shows.
 */
public abstract class AfItemViewer<T> implements ItemViewer<T>, Viewer {

    private final int layout;
    /** The row view. */
    public View mItemView;
    /** The item shown. */
    public T mItem;

    public AfItemViewer() {
        BindLayout bind = AnnotationUtil.getAnnotation(getClass(), AfItemViewer.class, BindLayout.class);
        layout = bind == null ? 0 : bind.value();
    }

    public AfItemViewer(int layout) {
        this.layout = layout;
    }

    @Override
    public View a(Context context, ViewGroup parent) {
        mItemView = LayoutInflater.from(context).inflate(layout, parent, false);
        Binder.inject(this, null, context);
        Binder.bind(this, mItemView, this);
        a(mItemView);
        return mItemView;
    }

    /** Called once the row view is made and bound. */
    protected void a(View view) {
    }

    public abstract void a(T item, int position);

    @Override
    public void bindItem(T item, int position) {
        mItem = item;
        a(item, position);
    }

    /** The row view. */
    public View a() {
        return mItemView;
    }

    @Override
    public View getView() {
        return mItemView;
    }

    @Override
    public Context getContext() {
        return mItemView.getContext();
    }
}
