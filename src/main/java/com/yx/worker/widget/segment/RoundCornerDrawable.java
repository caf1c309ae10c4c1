/*
 * Draws a rectangle whose four corners can each have their own radius, filled, outlined or both.
 * setBounds rebuilds the outline path from the bounds and the current radii. draw fills that path
 * when fillColor is nonzero and strokes it when strokeWidth is positive. The path is built only in
 * setBounds, so radius changes take effect at the next setBounds. setStrokeWidth calls setBounds
 * itself with the saved bounds.
 */
package com.yx.worker.widget.segment;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class RoundCornerDrawable extends Drawable {
    /**
     * A stroke width of 0 means no outline. With inset, half the width is taken off each side, so
     * the centred stroke stays within the bounds.
     */
    private int strokeWidth = 0, strokeColor;
    private int fillColor;
    private int topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius;
    private final Paint paint;
    private Path path;
    private final boolean inset;
    /**
     * Bounds as last passed in, before any inset, so a later rebuild can apply a new inset.
     */
    private int left, top, bottom, right;
    public RoundCornerDrawable(int radius, boolean inset, int fillColor) {
        this.topLeftRadius = this.topRightRadius = this.bottomLeftRadius = this.bottomRightRadius = radius;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.inset = inset;
        this.fillColor = fillColor;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        // Rebuilds the path at once, since the inset depends on the stroke width.
        this.setBounds(left, top, right, bottom);
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setRadius(int radius) {
        topLeftRadius = topRightRadius = bottomLeftRadius = bottomRightRadius = radius;
    }

    public void setRadii(int topLeft, int topRight, int bottomLeft, int bottomRight) {
        topLeftRadius = topLeft;
        topRightRadius = topRight;
        bottomLeftRadius = bottomLeft;
        bottomRightRadius = bottomRight;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        if (inset) {
            // Example: with stroke width 4 and bounds 0,0,100,50, the path runs on 2,2,98,48. An
            // odd width such as 5 still insets by 2, through integer division.
            int inset = strokeWidth / 2;
            left += inset;
            top += inset;
            right -= inset;
            bottom -= inset;
        }
        path = new Path();
        // Top left
        path.moveTo(left + topLeftRadius, top);
        // Top right
        path.lineTo(right - topRightRadius, top);
        // Each corner arc sits in a square twice its radius wide and starts where the last
        // straight edge ended. Angles are in degrees and a positive sweep runs clockwise on
        // screen, so -90 to 0 turns from the top edge to the right edge.
        path.arcTo(new RectF(right - 2 * topRightRadius, top, right, (2 * topRightRadius + top)), -90, 90);
        // Bottom right
        path.lineTo(right, bottom - bottomRightRadius);
        path.arcTo(new RectF(right - 2 * bottomRightRadius, bottom - 2 * bottomRightRadius, right, bottom), 0, 90);
        // Bottom left
        path.lineTo(left + bottomLeftRadius, bottom);
        path.arcTo(new RectF(left, bottom - 2 * bottomLeftRadius, left + 2 * bottomLeftRadius, bottom), 90, 90);
        // Top left
        path.lineTo(left, top + topLeftRadius);
        path.arcTo(new RectF(left, top, left + 2 * topLeftRadius, top + 2 * topLeftRadius), 180, 90);
        path.close();
    }

    @Override
    public void draw(Canvas canvas) {
        // A fillColor of 0 skips the fill entirely.
        if (fillColor != 0) {
            paint.setColor(fillColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(path, paint);
        }
        // The stroke is drawn after the fill, so it covers the fill's edge.
        if (strokeWidth > 0) {
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.MITER);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        // Reports TRANSLUCENT whatever the colours are, since the area outside the rounded corners
        // is left undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}
