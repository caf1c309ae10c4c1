// Stand-in for FlycoTabLayout's CustomTabEntity: one tab of a CommonTabLayout.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    /** The title. */
    String getTabTitle();

    /** The icon shown while the tab is selected. */
    int getTabSelectedIcon();

    /** The icon shown while it is not. */
    int getTabUnselectedIcon();
}
