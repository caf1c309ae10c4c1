// Stand-in for the Baidu map SDK's ArcOptions: an arc through three coordinates.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

public class ArcOptions extends OverlayOptions {

    private LatLng start, middle, end;
    private int width = 5;
    private int color = 0xFF0000FF;

    public ArcOptions points(LatLng start, LatLng middle, LatLng end) {
        this.start = start;
        this.middle = middle;
        this.end = end;
        return this;
    }

    public ArcOptions width(int width) {
        this.width = width;
        return this;
    }

    public ArcOptions color(int color) {
        this.color = color;
        return this;
    }

    @Override
    Overlay create() {
        LatLng arcStart = start, arcMiddle = middle, arcEnd = end;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        return new Overlay() {
            @Override
            void draw(Canvas canvas) {
                PointF p0 = map.toScreen(arcStart), p1 = map.toScreen(arcMiddle), p2 = map.toScreen(arcEnd);
                // the quadratic curve whose control point makes it pass through the middle point
                Path path = new Path();
                path.moveTo(p0.x, p0.y);
                // Baidu's map SDK draws the circular arc through the three points; this stub draws
                // a quadratic curve through them instead, which is a different shape.
                path.quadTo(2 * p1.x - (p0.x + p2.x) / 2, 2 * p1.y - (p0.y + p2.y) / 2, p2.x, p2.y);
                canvas.drawPath(path, paint);
            }
        };
    }
}
