package com.valnora.a;

import android.content.Context;
import android.support.annotation.LayoutRes;

import java.util.List;

import com.valnora.b.ItemBinder;

/** The list adapter whose rows are the layout, bound to their items by the binder. */
public class BinderAdapter<T> extends com.andframe.a.b_2<T> {

    private final ItemBinder<T> binder;
    private final int layout;

    public BinderAdapter(Context context, List<T> list, ItemBinder<T> binder, @LayoutRes int layout) {
        super(context, list);
        this.binder = binder;
        this.layout = layout;
    }

    @Override
    public com.andframe.b.a.a<T> a(int viewType) {
        return a(layout, binder);
    }

    /** A row of the layout that the binder binds through the row's view query. */
    public static <T> com.andframe.b.a.a<T> a(@LayoutRes int layout, ItemBinder<T> binder) {
        return new com.andframe.a.a.b<T>(layout) {
            @Override
            public void a(T item, int position) {
                binder.a(com.andframe.a_2.a(new Object[]{this}), item, position);
            }
        };
    }
}
