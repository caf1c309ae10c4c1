/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.module;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andframe.api.adapter.ItemsAdapter;
import com.andframe.api.viewer.Viewer;
import com.andframe.impl.Binder;
import com.andframe.impl.viewer.RecyclerItemsViewer;

/** A view module over the first RecyclerView of its root, e.g. a list inside a row. */
public class RecyclerItemsModule extends AfViewModule {

    private RecyclerItemsViewer viewer;

    @Override
    protected void a(Viewer host, View view) {
        super.a(host, view);
        viewer = new RecyclerItemsViewer(Binder.find(view, RecyclerView.class));
    }

    public void a(ItemsAdapter<?> adapter) {
        viewer.a(adapter);
    }

    /** Nested scrolling of the list. */
    public void a(boolean enabled) {
        viewer.a(enabled);
    }
}
