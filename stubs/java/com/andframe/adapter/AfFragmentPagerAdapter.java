/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/** Pages made from fragment classes, one instance each, kept for getItem. */
public class AfFragmentPagerAdapter extends FragmentPagerAdapter {

    private final Class<? extends Fragment>[] classes;
    private final Fragment[] fragments;

    public AfFragmentPagerAdapter(FragmentManager manager, Class<? extends Fragment>[] classes) {
        super(manager);
        this.classes = classes;
        this.fragments = new Fragment[classes.length];
    }

    /** Makes the fragment of that page. */
    protected Fragment b(int position) throws IllegalAccessException, InstantiationException {
        return classes[position].newInstance();
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments[position] == null) {
            try {
                fragments[position] = b(position);
            } catch (IllegalAccessException | InstantiationException e) {
                throw new IllegalStateException(classes[position].getName(), e);
            }
        }
        return fragments[position];
    }

    @Override
    public int getCount() {
        return classes.length;
    }
}
