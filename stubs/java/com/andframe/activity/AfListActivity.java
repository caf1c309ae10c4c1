/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.activity;

import com.andframe.impl.pager.ListHelper;

/** The list activity: see com.andframe.b.c.b. s is the adapter, which is also the list of items. */
public abstract class AfListActivity<T> extends a implements com.andframe.b.c.b<T> {

    public final ListHelper<T> u_2 = new ListHelper<>(this);
    public com.andframe.b.a.b<T> s;

    @Override
    public ListHelper<T> loadHelper() {
        return u_2;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        u_2.setupItems(getView(), this);
        s = u_2.adapter();
        u_2.setupStatus();
    }
}
