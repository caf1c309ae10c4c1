package com.valnora.a;

import android.content.Context;
import android.support.annotation.LayoutRes;

import java.util.List;

import com.andframe.AndFrame;
import com.andframe.adapter.AfListAdapter;
import com.andframe.adapter.item.AfItemViewer;
import com.andframe.api.adapter.ItemViewer;
import com.valnora.b.ItemBinder;

/** The list adapter whose rows are the layout, bound to their items by the binder. */
public class BinderAdapter<T> extends AfListAdapter<T> {

    private final ItemBinder<T> binder;
    private final int layout;

    public BinderAdapter(Context context, List<T> list, ItemBinder<T> binder, @LayoutRes int layout) {
        super(context, list);
        this.binder = binder;
        this.layout = layout;
    }

    @Override
    public ItemViewer<T> a(int viewType) {
        return a(layout, binder);
    }

    /** A row of the layout that the binder binds through the row's view query. */
    public static <T> ItemViewer<T> a(@LayoutRes int layout, ItemBinder<T> binder) {
        return new AfItemViewer<T>(layout) {
            @Override
            public void a(T item, int position) {
                binder.a(AndFrame.a(this), item, position);
            }
        };
    }
}
