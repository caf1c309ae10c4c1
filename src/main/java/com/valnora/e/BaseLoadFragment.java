package com.valnora.e;

import com.valnora.base.Pages;

/** The app's fragment that loads one object (D(), then b(data); by default nothing) and shows its status. */
public class BaseLoadFragment extends com.andframe.fragment.AfLoadFragment {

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
