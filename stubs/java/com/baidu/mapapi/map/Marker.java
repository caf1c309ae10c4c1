// Stand-in for the Baidu map SDK's Marker: an icon standing on a coordinate, with a title.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {

    private final LatLng position;
    private final BitmapDescriptor icon;
    private final String title;

    Marker(LatLng position, BitmapDescriptor icon, String title) {
        this.position = position;
        this.icon = icon;
        this.title = title;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    /** Draws the marker over all others and lets taps find it first. */
    public void setToTop() {
        map.toTop(this);
    }

    /** The icon's bottom centre stands on the position. */
    Rect bounds(Drawable drawable) {
        int size = (int) (24 * map.view.getResources().getDisplayMetrics().density);
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : size;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : size;
        PointF point = map.toScreen(position);
        int left = (int) point.x - width / 2;
        return new Rect(left, (int) point.y - height, left + width, (int) point.y);
    }

    boolean contains(float x, float y) {
        return bounds(icon.load(map.view.getContext())).contains((int) x, (int) y);
    }

    @Override
    void draw(Canvas canvas) {
        Drawable drawable = icon.load(map.view.getContext());
        drawable.setBounds(bounds(drawable));
        drawable.draw(canvas);
    }
}
