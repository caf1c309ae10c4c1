/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.fragment;

import com.andframe.api.adapter.ItemsAdapter;
import com.andframe.api.viewer.ItemsViewer;
import com.andframe.impl.pager.ListHelper;
import com.andframe.impl.pager.ListPager;

/** The list fragment: see ListPager. mAdapter is the adapter (also the list of items), mItemsViewer the items viewer. */
public abstract class AfListFragment<T> extends AfFragment implements ListPager<T> {

    public final ListHelper<T> u_2 = new ListHelper<>(this);
    public ItemsAdapter<T> mAdapter;
    public ItemsViewer mItemsViewer;

    @Override
    public ListHelper<T> loadHelper() {
        return u_2;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        u_2.setupItems(mRootView, getContext());
        mAdapter = u_2.adapter();
        mItemsViewer = u_2.viewer();
        u_2.setupStatus();
    }
}
