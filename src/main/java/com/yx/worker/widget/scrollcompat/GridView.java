/*
 * Always measures with an AT_MOST height limit of Integer.MAX_VALUE >> 2, so its measured height
 * covers every row rather than a scrollable window.
 */
package com.yx.worker.widget.scrollcompat;

import android.content.Context;
import android.util.AttributeSet;

public class GridView extends android.widget.GridView {

    public GridView(Context pContext) {
        super(pContext);
    }

    public GridView(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
    }

    public GridView(Context pContext, AttributeSet pAttrs, int defStyle) {
        super(pContext, pAttrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift keeps the size inside MeasureSpec's size bits; Integer.MAX_VALUE itself would
        // spill into the mode bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST));
    }
}
