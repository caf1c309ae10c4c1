// Stand-in for ConvenientBanner's CBViewHolderCreator: makes one holder a page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator {
    /** A Holder for one page. */
    Object createHolder();
}
