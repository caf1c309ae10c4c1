// Stand-in for NineGridView's ImageInfo (obfuscated name a): one picture of a grid.
package com.lzy.ninegrid;

import java.io.Serializable;

public class a implements Serializable {

    /** thumbnailUrl */
    public String a;
    /** bigImageUrl */
    public String b;
    /** imageViewHeight, imageViewWidth, imageViewX, imageViewY: where the tapped picture sits */
    public int c, d, e, f;

    /** setThumbnailUrl */
    public void a(String url) {
        a = url;
    }

    /** setBigImageUrl */
    public void b(String url) {
        b = url;
    }
}
