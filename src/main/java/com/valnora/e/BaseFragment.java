package com.valnora.e;

import com.valnora.base.Pages;

/** The app's plain fragment: the @BindTitle title, the status bar annotations and @RegisterEventBus. */
public class BaseFragment extends com.andframe.fragment.AfFragment {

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
}
