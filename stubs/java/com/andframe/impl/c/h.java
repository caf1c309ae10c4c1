/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.impl.c;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andframe.impl.Binder;

/** A view module over the first RecyclerView of its root, e.g. a list inside a row. */
public class h extends com.andframe.i.h {

    private e viewer;

    @Override
    protected void a(com.andframe.b.e.e host, View view) {
        super.a(host, view);
        viewer = new e(Binder.find(view, RecyclerView.class));
    }

    public void a(com.andframe.b.a.b<?> adapter) {
        viewer.a(adapter);
    }

    /** Nested scrolling of the list. */
    public void a(boolean enabled) {
        viewer.a(enabled);
    }
}
