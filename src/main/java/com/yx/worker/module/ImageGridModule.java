/*
 * Backs a grid of up to four image slots with the list of file paths in imagePaths, and
 * refreshImages redraws the slots from that list after every change. The add button opens the
 * image picker, limited to the number of free slots, and onActivityResult appends the picked
 * paths, trimming any extras beyond four. Tapping an image builds the on-screen size and position
 * of every shown image and opens a full-screen preview at the tapped one. Each slot's delete
 * button removes its own path.
 */
package com.yx.worker.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindClick;
import com.andframe.api.pager.AfPager;
import com.andframe.api.viewer.Viewer;
import com.andframe.feature.AfIntent;
import com.andframe.module.AfViewModule;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.valnora.statusbar.StatusBarUtils;
import com.yx.worker.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择器模块
 */
@BindLayout(R.id.msi_layout)
public class ImageGridModule extends AfViewModule implements View.OnClickListener {

    /**
     * The three arrays are parallel: index i names the image, its container layout and its delete
     * button for the same slot, so all three must keep the same length and order.
     */
    public static final int[] imageIds = new int[]{
            R.id.msi_image_1, R.id.msi_image_2, R.id.msi_image_3, R.id.msi_image_4};
    public static final int[] imageLayoutIds = new int[]{
            R.id.msi_image_lyt_1, R.id.msi_image_lyt_2, R.id.msi_image_lyt_3, R.id.msi_image_lyt_4};
    public static final int[] imageButtonIds = new int[]{
            R.id.msi_image_bt_1, R.id.msi_image_bt_2, R.id.msi_image_bt_3, R.id.msi_image_bt_4};

    /**
     * Static, so every instance shares one code; onActivityResult compares against it to tell the
     * picker's result from other activity results.
     */
    private static int requestCode = 100;

    private int maxImages;
    private List<String> imagePaths;
    private AfPager host;

    @Override
    protected void a(Viewer group, View view) {
        super.a(group, view);
        requestCode = 100;
        maxImages = 4;
        imagePaths = new ArrayList<>();
        // Starts with an empty list, so the first refresh leaves all four slots in the empty-slot
        // state.
        refreshImages();
    }

    @Override
    public void a(Object host) {
        // Only an AfPager is kept; any other host object is ignored, and d() then falls back to
        // the superclass.
        if (host instanceof AfPager) {
            this.host = (AfPager) host;
        }
    }

    @Override
    protected AfPager d() {
        return host != null ? host : super.d();
    }

    public void clearImages() {
        imagePaths.clear();
        refreshImages();
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

    public int getImageCount() {
        return imagePaths.size();
    }

    /**
     * Walks all four slots instead of only the filled ones, so slots emptied by a removal or
     * clearImages are reset too. With two paths, slots 0 and 1 show their images and slots 2 and 3
     * get the empty-slot call.
     */
    public void refreshImages() {
        for (int i = 0; i < imageLayoutIds.length; i++) {
            if (imagePaths.size() > i) {
                a(imageLayoutIds[i], new int[0]).c();
                // The delete button gets this module as its listener and its slot index; onClick
                // reads an Integer tag as the index of the path to remove.
                a(imageButtonIds[i], new int[0]).a(this).a(Integer.valueOf(i));
                a(imageIds[i], new int[0]).c().a(imagePaths.get(i));
            } else {
                a(imageLayoutIds[i], new int[0]).a();
            }
        }
    }

    @BindClick({R.id.msi_image_1, R.id.msi_image_2, R.id.msi_image_3, R.id.msi_image_4})
    public void onItemOnClick(View view) {
        Context mContext = getContext();
        List<ImageInfo> imageInfo = new ArrayList<>();
        int position = 0;
        // Only the filled slots are described, so the preview pages line up one to one with
        // imagePaths.
        for (int i = 0; i < imagePaths.size(); i++) {
            ImageInfo minfo = new ImageInfo();
            minfo.bigImageUrl = imagePaths.get(i);
            View imageView = a(imageIds[i], new int[0]).b(new int[0]);
            minfo.imageViewWidth = imageView.getWidth();
            minfo.imageViewHeight = imageView.getHeight();
            int[] points = new int[2];
            imageView.getLocationInWindow(points);
            minfo.imageViewX = points[0];
            // The y offset has the status bar height taken off, since getLocationInWindow measures
            // from the top of the window.
            minfo.imageViewY = points[1] - StatusBarUtils.getStatusBarHeight(mContext);
            // The tapped view's id is matched against each slot's image id to find the page the
            // preview opens on; if nothing matches, it stays at 0.
            if (imageView.getId() == view.getId()) {
                position = i;
            }
            imageInfo.add(minfo);
        }
        Intent intentPhoto = new Intent(mContext, ImagePreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("IMAGE_INFO", (Serializable) imageInfo);
        bundle.putInt("CURRENT_ITEM", position);
        intentPhoto.putExtras(bundle);
        d().startActivity(intentPhoto);
        ((Activity) mContext).overridePendingTransition(0, 0);
    }

    @BindClick(R.id.msi_image_add)
    @Override
    public void onClick(View view) {
        if (R.id.msi_image_add == view.getId()) {
            pickImages();
        } else if (view.getTag() instanceof Integer) {
            Integer index = (Integer) view.getTag();
            if (imagePaths == null || imagePaths.size() <= index) {
                d().a("无法匹配图片");
            } else {
                // intValue() selects remove(int), which removes by position; passing the Integer
                // itself would pick remove(Object) and look for an equal element instead.
                imagePaths.remove(index.intValue());
                refreshImages();
            }
        }
    }

    private void pickImages() {
        // With four paths already stored, only a message is shown and the picker is not opened.
        if (imagePaths.size() >= maxImages) {
            d().a("暂时只支持添加" + maxImages + "张照片");
        } else {
            // The picker's limit is the number of free slots, for example one stored path leaves
            // room to pick three.
            int maxSelect = maxImages - imagePaths.size();
            ImagePicker imagePicker = ImagePicker.getInstance();
            imagePicker.setCrop(false);
            imagePicker.setMultiMode(true);
            imagePicker.setSelectLimit(maxSelect);
            imagePicker.setShowCamera(true);
            d().a(ImageGridActivity.class, requestCode, new Object[0]);
        }
    }

    public void onActivityResult(AfIntent data, int requestCode, int resultCode) {
        if (requestCode == this.requestCode) {
            List<ImageItem> items = (ArrayList<ImageItem>)
                    data.getSerializableExtra("extra_result_items");
            if (items != null && items.size() > 0) {
                for (final ImageItem bean : items) {
                    imagePaths.add(bean.path);
                }
                // Removing at index maxImages keeps the first four paths. With three stored and
                // two picked, the list holds five, and one removal at index 4 drops the last one.
                while (imagePaths.size() > maxImages) {
                    imagePaths.remove(maxImages);
                }
                refreshImages();
            } else {
                d().b("没有数据");
            }
        }
    }

}
