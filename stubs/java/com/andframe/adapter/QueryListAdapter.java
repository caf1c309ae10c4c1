/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import com.andframe.adapter.item.AfItemViewer;
import com.andframe.api.adapter.ItemViewer;
import com.andframe.api.query.FluentViewQuery;

/** An adapter whose rows of one layout are bound through a view query. */
public abstract class QueryListAdapter<T> extends AfListAdapter<T> {

    private final int layout;

    public QueryListAdapter(int layout, Context context, List<T> list) {
        super(context, list);
        this.layout = layout;
    }

    protected abstract void a(FluentViewQuery<? extends FluentViewQuery> query, T item, int position);

    @Override
    public ItemViewer<T> a(int viewType) {
        return new AfItemViewer<T>(layout) {
            @Override
            public void a(T item, int position) {
                QueryListAdapter.this.a(a(new View[0]), item, position);
            }
        };
    }
}
