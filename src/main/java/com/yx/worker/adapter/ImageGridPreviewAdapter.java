package com.yx.worker.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ImageGridPreviewAdapter extends com.lzy.ninegrid.preview.b {

    public ImageGridPreviewAdapter(Context context, List<String> imagePaths) {
        super(context, buildImageList(imagePaths));
    }


    /**
     * One item per path: the first setter gets the path plus "?Thumbnail=true", the second the
     * path unchanged. A null list throws.
     */
    private static List<com.lzy.ninegrid.a> buildImageList(List<String> paths) {
        List<com.lzy.ninegrid.a> previewInfoList = new ArrayList<>();
        for (String imgPath : paths) {
            com.lzy.ninegrid.a preview = new com.lzy.ninegrid.a();
            preview.a(imgPath + "?Thumbnail=true");
            preview.b(imgPath);
            previewInfoList.add(preview);
        }
        return previewInfoList;
    }
}
