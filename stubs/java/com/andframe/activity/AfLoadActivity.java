/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.activity;

import android.view.ViewGroup;

import com.andframe.impl.pager.LoadHelper;
import com.andframe.impl.pager.LoadPager;

/** The activity that loads one object: see LoadPager. u_2.b(false) before onViewCreated() skips the first load. */
public class AfLoadActivity extends a implements LoadPager {

    public final LoadHelper u_2 = new LoadHelper(this);

    @Override
    public LoadHelper loadHelper() {
        return u_2;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        u_2.setup(getView(), ((ViewGroup) getView()).getChildAt(0), true);
    }

    /** The load finished: the empty status, or b(data) and the content. */
    public void a(Object data) {
        u_2.loaded(data);
    }

    @Override
    public void onLoaded(Object data) {
        a(data);
    }

    /** Whether a load is running. */
    public boolean p() {
        return u_2.isLoading();
    }
}
