/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.activity;

import com.andframe.api.adapter.ItemsAdapter;
import com.andframe.impl.pager.ListHelper;
import com.andframe.impl.pager.ListPager;

/** The list activity: see ListPager. mAdapter is the adapter, which is also the list of items. */
public abstract class AfListActivity<T> extends AfActivity implements ListPager<T> {

    public final ListHelper<T> mListHelper = new ListHelper<>(this);
    public ItemsAdapter<T> mAdapter;

    @Override
    public ListHelper<T> loadHelper() {
        return mListHelper;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        mListHelper.setupItems(getView(), this);
        mAdapter = mListHelper.adapter();
        mListHelper.setupStatus();
    }
}
