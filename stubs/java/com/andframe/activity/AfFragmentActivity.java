/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.andframe.feature.AfIntent;

/** Shows the fragment that a page's b(FragmentClass, extras...) opens, with the extras as its arguments. */
public class AfFragmentActivity extends AfActivity {

    @Override
    protected void a(Bundle savedInstanceState, AfIntent intent) {
        super.a(savedInstanceState, intent);
        String name = intent.getStringExtra(EXTRA_FRAGMENT);
        if (savedInstanceState == null && name != null) {
            Fragment fragment = Fragment.instantiate(this, name, intent.getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
