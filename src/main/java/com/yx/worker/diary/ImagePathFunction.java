/*
 * Stateless singleton Converter that maps an ImageFile to its Path through
 * DiaryItemHolder.getImagePath; any other input fails the cast with ClassCastException.
 */
package com.yx.worker.diary;

import com.andframe.util.Converter;
import com.yx.worker.model.ImageFile;

final class ImagePathFunction implements Converter {
    private static final ImagePathFunction INSTANCE = new ImagePathFunction();
    private ImagePathFunction() {
    }
    public static Converter getInstance() {
        return INSTANCE;
    }
    @Override
    public Object a(Object input) {
        return DiaryItemHolder.getImagePath((ImageFile) input);
    }
}
