/* Stand-in for the base class of AVLoadingIndicatorView's indicators (com.wang.avi; no registry serves it): an indicator drawn into a target view. */
package com.wang.avi.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.nineoldandroids.animation.Animator;

import java.util.List;

public abstract class BaseIndicatorController {

    /** The view the indicator draws into and takes its size from. */
    View target;

    public int getWidth() {
        return target.getWidth();
    }

    public int getHeight() {
        return target.getHeight();
    }

    public void postInvalidate() {
        target.postInvalidate();
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract List<Animator> createAnimation();
}
