package com.valnora.activity;

import com.valnora.base.Pages;

/**
 * The app's plain page: the framework's activity with the @BindTitle title (also what setTitle
 * sets), the status bar annotations and @RegisterEventBus.
 */
public class a extends com.andframe.activity.a {

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        Pages.created(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        Pages.title(getView(), title);
    }

    @Override
    protected void onDestroy() {
        Pages.destroyed(this);
        super.onDestroy();
    }
}
