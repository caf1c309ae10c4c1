/*
 * Lets a RelativeLayout derive its height from its width. While scale is positive, onMeasure
 * replaces the height spec with width times scale plus offsetY, using the width's measure mode.
 * scale comes from a numeric String tag at inflation, or from setWidthAndHeightScale; both setters
 * request a new layout.
 */
package com.yx.worker.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 描述　:带缩放功能的相对布局
 */
public class ScaleLayout extends RelativeLayout {
    public ScaleLayout(Context context) {
        super(context);
    }

    public ScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor reads the tag. The field initializer has already set -1 by this
        // point, so a tag value overrides it.
        applyTagScale(attrs);
    }

    public ScaleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ScaleLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    //////////////////////////其他属性////////////////////

    /**
     * 根据标签设置缩放比
     */
    private void applyTagScale(AttributeSet attrs) {
        Object tag = this.getTag();
        if (tag instanceof String) {
            scale = Float.valueOf(tag.toString());
        }
    }

    /// 缩放比
    public float scale = -1;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: with a width of 400, scale 0.5 and offsetY 20, the height spec becomes 220 in
        // the width's mode. A scale of -1 or 0 keeps the given spec.
        if (scale > 0) {
            int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    (int) (MeasureSpec.getSize(widthMeasureSpec) * scale + offsetY), MeasureSpec.getMode(widthMeasureSpec));
            super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Extra height that counts only while scale is positive.
     */
    private float offsetY;

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
        requestLayout();
        invalidate();
    }

    /**
     * 设置高宽缩放比{@link #scale},若需要设置偏移量参照 {@link #offsetY}
     */
    public void setWidthAndHeightScale(float scale) {
        this.scale = scale;
        this.requestLayout();
        this.invalidate();
    }
}
