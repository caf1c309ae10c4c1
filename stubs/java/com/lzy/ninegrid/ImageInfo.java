// Stand-in for NineGridView's ImageInfo: one picture of a grid.
package com.lzy.ninegrid;

import java.io.Serializable;

public class ImageInfo implements Serializable {

    public String thumbnailUrl;
    public String bigImageUrl;
    /** Where the tapped picture sits. */
    public int imageViewHeight, imageViewWidth, imageViewX, imageViewY;

    public void setThumbnailUrl(String url) {
        thumbnailUrl = url;
    }

    public void setBigImageUrl(String url) {
        bigImageUrl = url;
    }
}
