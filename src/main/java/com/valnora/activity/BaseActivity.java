package com.valnora.activity;

import com.andframe.activity.AfActivity;
import com.andframe.feature.AfIntent;
import com.valnora.base.Pages;

/**
 * The app's plain page: the framework's activity with the @BindTitle title (also what setTitle
 * sets), the status bar annotations and @RegisterEventBus.
 */
public class BaseActivity extends AfActivity {

    /** The title and the rest come first, so that the page's own setup may change them. */
    @Override
    protected void a(android.os.Bundle state, AfIntent intent) {
        Pages.created(this);
        super.a(state, intent);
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
