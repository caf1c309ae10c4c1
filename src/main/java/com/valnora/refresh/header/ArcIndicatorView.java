/*
 * Draws an outlined arc that starts at the top and sweeps clockwise from 0 to 360 degrees over 1.2
 * seconds, once the view is attached to a window. The animator exists only while the view is
 * attached, and each update copies its value into sweep and redraws. reset() sets sweep to zero
 * and replays the animator when there is one.
 */
package com.valnora.refresh.header;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.andframe.util.display.Density;

/** The arc that grows round the header's centre while it is shown; reset() starts it again. */
public class ArcIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private ValueAnimator animator;
    private float sweep;

    public ArcIndicatorView(Context context) {
        super(context);
        paint.setColor(Color.rgb(114, 114, 114));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Density.dpToPx(2f));
        setMinimumHeight(Density.dpToPx(40f));
    }

    public void setFrontColor(int color) {
        paint.setColor(color);
    }

    public void reset() {
        sweep = 0;
        // Before attach or after detach there is no animator, so reset only clears the arc.
        if (animator != null) {
            animator.start();
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.addUpdateListener(IndicatorUpdateListener.create(this));
        animator.setDuration(1200);
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animator was created in onAttachedToWindow, which the framework runs before this.
        animator.cancel();
        animator = null;
        super.onDetachedFromWindow();
    }

    void onAnimatorUpdate(ValueAnimator animator) {
        sweep = (Float) animator.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Taking the full stroke width off the radius keeps the stroke inside the view: for a 100
        // by 80 px view with a 6 px stroke, the radius is 40 - 6 = 34.
        float radius = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth();
        arc.set(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        // A start of -90 degrees is the top of the circle, and a positive sweep runs clockwise.
        canvas.drawArc(arc, -90f, sweep, false, paint);
    }
}
