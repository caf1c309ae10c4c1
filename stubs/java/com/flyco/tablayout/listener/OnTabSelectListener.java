// Stand-in for FlycoTabLayout's OnTabSelectListener.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /** A tap selected another tab. */
    void onTabSelect(int position);

    /** A tap fell on the tab already selected. */
    void onTabReselect(int position);
}
