package com.valnora.e;

import android.view.View;

import com.andframe.api.adapter.ItemViewer;
import com.andframe.api.query.FluentViewQuery;
import com.andframe.api.viewer.ItemsViewer;
import com.andframe.impl.pager.ListPager;
import com.valnora.b.ItemBinder;
import com.valnora.base.Pages;

/**
 * The app's list fragment: rows of the @BindItemLayout layout bound by a($, item, position), unless
 * a(int viewType) gives its own; the list is the @BindItemsViewer view, else the first list view.
 */
public abstract class BaseListFragment<T> extends com.andframe.fragment.AfListFragment<T> implements ItemBinder<T> {

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        Pages.created(this);
    }

    @Override
    public void onDestroyView() {
        Pages.destroyed(this);
        super.onDestroyView();
    }

    @Override
    public ItemViewer<T> a(int viewType) {
        return Pages.itemLayout(this);
    }

    @Override
    public void a(FluentViewQuery<? extends FluentViewQuery> $, T item, int position) {
    }

    @Override
    public ItemsViewer a(ListPager<T> pager, View root) {
        return Pages.itemsViewer(this, root);
    }
}
