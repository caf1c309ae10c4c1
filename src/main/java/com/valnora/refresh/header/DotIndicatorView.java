/*
 * Custom view that draws a horizontal row of dots. Their spread, row height, size and opacity come
 * from the pull fraction and the view's height.
 */
package com.valnora.refresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.andframe.util.display.Density;

public class DotIndicatorView extends View {
    private float fraction;
    /**
     * Full dot radius in pixels; the drawn radius only approaches it as the view grows taller.
     */
    private float dotRadius = Density.dpToPx(7f);
    private float circleX;
    private int dotCount = 7;
    private Paint paint;

    public DotIndicatorView(Context context) {
        this(context, null, 0);
    }

    public DotIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(114, 114, 114));
    }

    public void setDotColor(int color) {
        paint.setColor(color);
    }

    /**
     * Draws a row of dots that grow and fade in with the view's height.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // Integer division before the float cast: a width of 700 with 7 dots gives a spacing of
        // 100.
        float baseSpacing = measuredWidth / this.dotCount;
        // At fraction 2, with a base spacing of 100, spacing is 200 - 100/2 = 150; at or below 1,
        // spacing is just fraction times base.
        float spacing = (fraction * baseSpacing) -
                ((fraction > 1.0f) ? (((fraction - 1.0f) * (measuredWidth / this.dotCount)) / fraction) : 0.0f);
        // At fraction 2 and a height of 100, the row height is 100 - (100/2)/2 = 75, so the dots
        // sit at y 37.5.
        float rowHeight = ((float) measuredHeight) - ((fraction > 1.0f) ? (((fraction - 1.0f) * ((float) measuredHeight)) / 2.0f) / fraction : 0.0f);
        for (int i = 0; i < this.dotCount; i++) {
            // With 7 dots, offset runs -3 to 3, centring the row on the middle dot.
            float offset = (1.0f + ((float) i)) - ((1.0f + ((float) this.dotCount)) / 2.0f);
            // The middle dot gets 255; the outer dots get 255 × (1 - 6/7), about 36.
            float alpha = 255.0f * (1.0f - (2.0f * (Math.abs(offset) / ((float) this.dotCount))));
            float y = Density.pxToDp(measuredHeight);
            // The height in dp drives a fade-in: at height 0 the factor is 0, so every dot is
            // transparent.
            paint.setAlpha((int) (alpha * (1.0 - (1.0 / Math.pow((((double) y) / 800.0d) + 1.0d, 15.0d)))));
            // At 10 dp the radius is half of dotRadius; at 0 dp it is 0.
            float radius = this.dotRadius * (1.0f - (1.0f / ((y / 10.0f) + 1.0f)));
            canvas.drawCircle(offset * spacing + (measuredWidth / 2 - (radius / 2.0f)), rowHeight / 2.0f, radius, this.paint);
        }
    }

    public void setFraction(float f) {
        this.fraction = f;
    }

    public void setCircleX(float f) {
        this.circleX = f;
    }
}
