// Stand-in for FlycoTabLayout's OnTabSelectListener (obfuscated name a.b).
package com.flyco.tablayout.a;

public interface b {
    /** A tap selected another tab. */
    void a(int position);

    /** A tap fell on the tab already selected. */
    void b(int position);
}
