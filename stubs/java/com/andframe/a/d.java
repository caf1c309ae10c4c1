/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.a;

import android.content.Context;
import android.view.View;

import java.util.List;

/** An adapter whose rows of one layout are bound through a view query. */
public abstract class d<T> extends b_2<T> {

    private final int layout;

    public d(int layout, Context context, List<T> list) {
        super(context, list);
        this.layout = layout;
    }

    protected abstract void a(com.andframe.b.e.c<? extends com.andframe.b.e.c> query, T item, int position);

    @Override
    public com.andframe.b.a.a<T> a(int viewType) {
        return new com.andframe.a.a.b<T>(layout) {
            @Override
            public void a(T item, int position) {
                d.this.a(a(new View[0]), item, position);
            }
        };
    }
}
