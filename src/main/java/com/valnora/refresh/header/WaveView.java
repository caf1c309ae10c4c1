/*
 * Custom view that fills the area from the top edge down to the head height, with the bottom edge
 * bowed by the wave height. RefreshHeaderView sets both values and invalidates the view on each
 * frame.
 */
package com.valnora.refresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {

    Path wavePath;
    Paint wavePaint;
    private int headHeight;
    private int waveHeight;

    public WaveView(Context context) {
        this(context, null, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        wavePath = new Path();
        wavePaint = new Paint();
        wavePaint.setColor(0xFF1F2426);
        wavePaint.setAntiAlias(true);
    }

    public void setWaveColor(int color) {
        wavePaint.setColor(color);
    }

    public int getHeadHeight() {
        return headHeight;
    }

    public void setHeadHeight(int headHeight) {
        this.headHeight = headHeight;
    }

    public int getWaveHeight() {
        return waveHeight;
    }

    public void setWaveHeight(int waveHeight) {
        this.waveHeight = waveHeight;
    }

    /**
     * Fills from the top edge down to the head height, with the bottom edge bowed by the wave height.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path is rebuilt on every draw; without a moveTo, it starts at the top-left origin.
        this.wavePath.reset();
        this.wavePath.lineTo(0.0f, (float) this.headHeight);
        // The control point is at head plus wave, but a quadratic curve reaches only half that
        // bow: with a head of 300 and a wave of 135, the deepest point is 367.5. A negative wave
        // bows upward.
        this.wavePath.quadTo((float) (getMeasuredWidth() / 2), (float) (this.headHeight + this.waveHeight), (float) getMeasuredWidth(), (float) this.headHeight);
        this.wavePath.lineTo((float) getMeasuredWidth(), 0.0f);
        canvas.drawPath(this.wavePath, this.wavePaint);
    }
}
