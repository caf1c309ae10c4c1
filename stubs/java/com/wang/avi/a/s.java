/* Stand-in for the base class of AVLoadingIndicatorView's indicators (com.wang.avi; no registry serves it): an indicator drawn into a target view. */
package com.wang.avi.a;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.nineoldandroids.animation.Animator;

import java.util.List;

public abstract class s {

    /** The view the indicator draws into and takes its size from. */
    View target;

    public int c() {
        return target.getWidth();
    }

    public int d() {
        return target.getHeight();
    }

    public void e() {
        target.postInvalidate();
    }

    public abstract void a(Canvas canvas, Paint paint);

    public abstract List<Animator> a();
}
