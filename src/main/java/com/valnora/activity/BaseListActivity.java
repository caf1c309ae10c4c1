package com.valnora.activity;

import android.view.View;

import com.valnora.b.ItemBinder;
import com.valnora.base.Pages;

/**
 * The app's list page: rows of the @BindItemLayout layout bound by a($, item, position), unless
 * a(int viewType) gives its own; the list is the @BindItemsViewer view, else the first list view.
 */
public abstract class BaseListActivity<T> extends com.andframe.activity.AfListActivity<T> implements ItemBinder<T> {

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        Pages.created(this);
    }

    @Override
    protected void onDestroy() {
        Pages.destroyed(this);
        super.onDestroy();
    }

    @Override
    public com.andframe.b.a.a<T> a(int viewType) {
        return Pages.itemLayout(this);
    }

    @Override
    public void a(com.andframe.b.e.c<? extends com.andframe.b.e.c> $, T item, int position) {
    }

    @Override
    public com.andframe.b.e.a a(com.andframe.b.c.b<T> pager, View root) {
        return Pages.itemsViewer(this, root);
    }
}
