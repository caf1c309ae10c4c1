// Stand-in for ImagePicker: the picker's options, kept for ImageGridActivity.
package com.lzy.imagepicker;

public class ImagePicker {

    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static final ImagePicker instance = new ImagePicker();

    private boolean multiMode = true;
    private int selectLimit = 9;

    public static ImagePicker getInstance() {
        return instance;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    /** The stand-in picks no crop. */
    public void setCrop(boolean crop) {
    }

    /** The stand-in has no camera. */
    public void setShowCamera(boolean showCamera) {
    }

    public void setSelectLimit(int limit) {
        selectLimit = limit;
    }

    /** How many pictures may be picked: one unless in multi mode. */
    public int limit() {
        return multiMode ? selectLimit : 1;
    }
}
