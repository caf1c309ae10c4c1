// Stand-in for ConvenientBanner's OnItemClickListener (obfuscated name c.b).
package com.bigkoo.convenientbanner.c;

public interface b {
    /** onItemClick */
    void a(int position);
}
