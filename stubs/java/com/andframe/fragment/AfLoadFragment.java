/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.fragment;

import com.andframe.impl.pager.LoadHelper;
import com.andframe.impl.pager.LoadPager;

/** The fragment that loads one object: see LoadPager. mLoadHelper.b(false) before onViewCreated() skips the first load. */
public class AfLoadFragment extends AfFragment implements LoadPager {

    public final LoadHelper mLoadHelper = new LoadHelper(this);

    @Override
    public LoadHelper loadHelper() {
        return mLoadHelper;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        mLoadHelper.setup(mRootView, mRootView, true);
    }
}
