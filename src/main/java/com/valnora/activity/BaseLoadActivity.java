package com.valnora.activity;

import com.valnora.base.Pages;

/** The app's page that loads one object (D(), then b(data)) and shows its status. */
public class BaseLoadActivity extends com.andframe.activity.AfLoadActivity {

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        Pages.created(this);
    }

    @Override
    protected void onDestroy() {
        Pages.destroyed(this);
        super.onDestroy();
    }
}
