// Stand-in for FlycoTabLayout's CustomTabEntity (obfuscated name a.a): one tab of a CommonTabLayout.
package com.flyco.tablayout.a;

public interface a {
    /** The title. */
    String a();

    /** The icon shown while the tab is selected. */
    int b();

    /** The icon shown while it is not. */
    int c();
}
