/*
 * Turns a list of image paths into preview entries for the nine-grid click adapter, each using the
 * path with ?Thumbnail=true appended as its thumbnail and the plain path as the large image.
 */
package com.yx.worker.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

public class ImageGridPreviewAdapter extends NineGridViewClickAdapter {

    public ImageGridPreviewAdapter(Context context, List<String> imagePaths) {
        super(context, buildImageList(imagePaths));
    }


    private static List<ImageInfo> buildImageList(List<String> paths) {
        List<ImageInfo> previewInfoList = new ArrayList<>();
        for (String imgPath : paths) {
            ImageInfo preview = new ImageInfo();
            preview.setThumbnailUrl(imgPath + "?Thumbnail=true");
            preview.setBigImageUrl(imgPath);
            previewInfoList.add(preview);
        }
        return previewInfoList;
    }
}
