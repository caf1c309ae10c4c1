// Stand-in for ImagePicker (obfuscated name b_2): the picker's options, kept for ImageGridActivity.
package com.lzy.imagepicker;

public class b_2 {

    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static final b_2 instance = new b_2();

    private boolean multiMode = true;
    private int selectLimit = 9;

    /** getInstance */
    public static b_2 a() {
        return instance;
    }

    /** setMultiMode */
    public void a(boolean multiMode) {
        this.multiMode = multiMode;
    }

    /** setCrop: the stand-in picks no crop. */
    public void b(boolean crop) {
    }

    /** setShowCamera: the stand-in has no camera. */
    public void c(boolean showCamera) {
    }

    /** setSelectLimit */
    public void a(int limit) {
        selectLimit = limit;
    }

    /** How many pictures may be picked: one unless in multi mode. */
    public int limit() {
        return multiMode ? selectLimit : 1;
    }
}
