/*
 * Draws a filled disc with a 270-degree arc on it, which turns once a second while spinning.
 * startSpin() replaces any running animator with a linear one that repeats without end. stopSpin()
 * cancels it and drops it, and the arc then stays at its last angle. Each animator update copies
 * the value into angle and redraws.
 */
package com.valnora.refresh.header;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.andframe.util.display.Density;

/** The spinner of a running refresh: an arc turning round a disc. */
public class SpinnerView extends View {

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private ValueAnimator animator;
    private float angle;

    public SpinnerView(Context context) {
        super(context);
        backPaint.setColor(Color.WHITE);
        frontPaint.setColor(Color.rgb(114, 114, 114));
        frontPaint.setStyle(Paint.Style.STROKE);
        frontPaint.setStrokeWidth(Density.dpToPx(3f));
        setMinimumHeight(Density.dpToPx(40f));
    }

    public void setBackColor(int color) {
        backPaint.setColor(color);
    }

    public void setFrontColor(int color) {
        frontPaint.setColor(color);
    }

    public void startSpin() {
        // Stopping first means a second call never leaves an earlier animator running with no
        // reference left to cancel it.
        stopSpin();
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.addUpdateListener(SpinnerUpdateListener.create(this));
        // Linear timing keeps the speed constant. The default interpolator would slow the arc at
        // the end of each turn and speed it up at the start of the next.
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1000);
        animator.start();
    }

    public void stopSpin() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    void onAnimatorUpdate(ValueAnimator animator) {
        angle = (Float) animator.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float stroke = frontPaint.getStrokeWidth();
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, backPaint);
        // The arc is inset by the stroke width within the disc: in an 80 px tall view with a 3 dp
        // stroke of 6 px, the disc radius is 40 and the arc radius is 34.
        arc.set(getWidth() / 2f - radius + stroke, getHeight() / 2f - radius + stroke,
                getWidth() / 2f + radius - stroke, getHeight() / 2f + radius - stroke);
        // The arc covers 270 degrees from angle, so the 90-degree gap turns with it.
        canvas.drawArc(arc, angle, 270f, false, frontPaint);
    }
}
