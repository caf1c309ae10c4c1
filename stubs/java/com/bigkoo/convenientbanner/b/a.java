// Stand-in for ConvenientBanner's CBViewHolderCreator (obfuscated name b.a): makes one holder a page.
package com.bigkoo.convenientbanner.b;

public interface a {
    /** createHolder: a com.bigkoo.convenientbanner.b.b for one page. */
    Object a();
}
