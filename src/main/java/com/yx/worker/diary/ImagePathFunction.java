package com.yx.worker.diary;

import com.andframe.b.e_2;
import com.yx.worker.model.ImageFile;

/**
 * Stateless singleton that maps an ImageFile to its path. The input must be an ImageFile, or the
 * cast throws ClassCastException.
 */
final class ImagePathFunction implements e_2 {
    private static final ImagePathFunction INSTANCE = new ImagePathFunction();
    private ImagePathFunction() {
    }
    public static e_2 getInstance() {
        return INSTANCE;
    }
    @Override
    public Object a(Object input) {
        return DiaryItemHolder.getImagePath((ImageFile) input);
    }
}
