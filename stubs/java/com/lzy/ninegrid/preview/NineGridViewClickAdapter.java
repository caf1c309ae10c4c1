// Stand-in for NineGridView's NineGridViewClickAdapter.
package com.lzy.ninegrid.preview;

import android.content.Context;
import android.content.Intent;

import com.lzy.ninegrid.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a grid, a tap on one opening them all in ImagePreviewActivity at that one.
 */
public class NineGridViewClickAdapter {

    private final List<ImageInfo> images;

    public NineGridViewClickAdapter(Context context, List<ImageInfo> images) {
        this.images = images;
    }

    public List<ImageInfo> getImageInfo() {
        return images;
    }

    public void onImageItemClick(Context context, int index) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra(ImagePreviewActivity.IMAGE_INFO, new ArrayList<>(images));
        intent.putExtra(ImagePreviewActivity.CURRENT_ITEM, index);
        context.startActivity(intent);
    }
}
