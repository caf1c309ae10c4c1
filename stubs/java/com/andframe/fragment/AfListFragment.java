/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.fragment;

import com.andframe.api.adapter.ItemsAdapter;
import com.andframe.api.viewer.ItemsViewer;
import com.andframe.impl.pager.ListHelper;
import com.andframe.impl.pager.ListPager;

/** The list fragment: see ListPager. mAdapter is the adapter (also the list of items), mItemsViewer the items viewer. */
public abstract class AfListFragment<T> extends AfFragment implements ListPager<T> {

    public final ListHelper<T> mListHelper = new ListHelper<>(this);
    public ItemsAdapter<T> mAdapter;
    public ItemsViewer mItemsViewer;

    @Override
    public ListHelper<T> loadHelper() {
        return mListHelper;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        mListHelper.setupItems(mRootView, getContext());
        mAdapter = mListHelper.adapter();
        mItemsViewer = mListHelper.viewer();
        mListHelper.setupStatus();
    }
}
