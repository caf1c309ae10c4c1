/*
 * Pager adapter that creates each page's fragment from its class only when the pager first asks
 * for that position, and keeps it in a parallel array for later calls. Each class needs a public
 * no-argument constructor for newInstance(); if creation throws, the stack trace is printed and
 * getItem returns null.
 */
package com.yx.worker.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

public class FragmentClassPagerAdapter extends FragmentPagerAdapter {

    private final Fragment[] fragments;
    private final Class<? extends Fragment>[] fragmentClasses;


    public FragmentClassPagerAdapter(FragmentActivity activity, Class<? extends Fragment>... fragmentClasses) {
        super(activity.getSupportFragmentManager());
        this.fragmentClasses = fragmentClasses;
        fragments = new Fragment[fragmentClasses.length];
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        try {
            // An out-of-range position throws ArrayIndexOutOfBoundsException, which the catch also
            // takes, giving null.
            if (fragments[position] == null) {
                fragments[position] = fragmentClasses[position].newInstance();
            }
            fragment = fragments[position];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentClasses[position].getSimpleName();
    }

}
