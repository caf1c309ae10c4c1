// Stand-in for ImagePicker's ImageGridActivity (the phone's gallery and camera).
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ImagePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Returns at once the picture files of the app's Pictures folder, by name, up to the picker's
 * limit.
 */
public class ImageGridActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File folder = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] files = folder == null ? null : folder.listFiles(file -> file.isFile()
                && file.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|bmp|webp)"));
        ArrayList<ImageItem> items = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files);
            for (int i = 0; i < Math.min(files.length, ImagePicker.getInstance().limit()); i++) {
                ImageItem item = new ImageItem();
                item.path = files[i].getAbsolutePath();
                items.add(item);
            }
        }
        setResult(RESULT_OK, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        finish();
    }
}
