/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.fragment;

import com.andframe.impl.pager.ListHelper;

/** The list fragment: see com.andframe.b.c.b. e_4 is the adapter (also the list of items), i_2 the items viewer. */
public abstract class AfListFragment<T> extends AfFragment implements com.andframe.b.c.b<T> {

    public final ListHelper<T> u_2 = new ListHelper<>(this);
    public com.andframe.b.a.b<T> e_4;
    public com.andframe.b.e.a i_2;

    @Override
    public ListHelper<T> loadHelper() {
        return u_2;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        u_2.setupItems(a_4, getContext());
        e_4 = u_2.adapter();
        i_2 = u_2.viewer();
        u_2.setupStatus();
    }
}
