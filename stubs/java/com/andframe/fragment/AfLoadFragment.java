/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.fragment;

import com.andframe.impl.pager.LoadHelper;
import com.andframe.impl.pager.LoadPager;

/** The fragment that loads one object: see LoadPager. u_2.b(false) before onViewCreated() skips the first load. */
public class AfLoadFragment extends AfFragment implements LoadPager {

    public final LoadHelper u_2 = new LoadHelper(this);

    @Override
    public LoadHelper loadHelper() {
        return u_2;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        u_2.setup(a_4, a_4, true);
    }
}
