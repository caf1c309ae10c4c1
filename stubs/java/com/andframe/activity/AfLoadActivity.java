/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.activity;

import android.view.ViewGroup;

import com.andframe.impl.pager.LoadHelper;
import com.andframe.impl.pager.LoadPager;

/** The activity that loads one object: see LoadPager. mLoadHelper.b(false) before onViewCreated() skips the first load. */
public class AfLoadActivity extends AfActivity implements LoadPager {

    public final LoadHelper mLoadHelper = new LoadHelper(this);

    @Override
    public LoadHelper loadHelper() {
        return mLoadHelper;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        mLoadHelper.setup(getView(), ((ViewGroup) getView()).getChildAt(0), true);
    }

    /** The load finished: the empty status, or b(data) and the content. */
    public void a(Object data) {
        mLoadHelper.loaded(data);
    }

    @Override
    public void onLoaded(Object data) {
        a(data);
    }

    /** Whether a load is running. */
    public boolean p() {
        return mLoadHelper.isLoading();
    }
}
