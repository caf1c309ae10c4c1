package com.valnora.a;

import android.content.Context;
import android.support.annotation.LayoutRes;

import java.util.List;

/** The list adapter whose rows are the layout, bound to their items by the binder. */
public class a<T> extends com.andframe.a.b_2<T> {

    private final com.valnora.b.a<T> binder;
    private final int layout;

    public a(Context context, List<T> list, com.valnora.b.a<T> binder, @LayoutRes int layout) {
        super(context, list);
        this.binder = binder;
        this.layout = layout;
    }

    @Override
    public com.andframe.b.a.a<T> a(int viewType) {
        return a(layout, binder);
    }

    /** A row of the layout that the binder binds through the row's view query. */
    public static <T> com.andframe.b.a.a<T> a(@LayoutRes int layout, com.valnora.b.a<T> binder) {
        return new com.andframe.a.a.b<T>(layout) {
            @Override
            public void a(T item, int position) {
                binder.a(com.andframe.a_2.a(new Object[]{this}), item, position);
            }
        };
    }
}
