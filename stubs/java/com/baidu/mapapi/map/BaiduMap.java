// Stand-in for the Baidu map SDK's BaiduMap (a renderer that cannot be had).
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the overlays, map status, device position and listeners it is given, draws them plainly on
 * its MapView and answers the view's drags and taps from them.
 */
public class BaiduMap {

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    final MapView view;
    private final List<Overlay> overlays = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MapStatus status = new MapStatus(
            new LatLng(LocationClient.DEFAULT_LATITUDE, LocationClient.DEFAULT_LONGITUDE), 12);
    private MyLocationData myLocation;
    private MyLocationConfiguration myLocationConfiguration;
    private boolean myLocationEnabled;
    private OnMapStatusChangeListener statusListener;
    private OnMarkerClickListener markerListener;
    private OnMapClickListener mapClickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        overlay.map = this;
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    public void clear() {
        overlays.clear();
        view.invalidate();
    }

    void toTop(Overlay overlay) {
        if (overlays.remove(overlay)) {
            overlays.add(overlay);
            view.invalidate();
        }
    }

    public void setMyLocationData(MyLocationData data) {
        myLocation = data;
        view.invalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
        view.invalidate();
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    /** The stand-in moves at once: the listener hears the start, the change and the finish. */
    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    private void changeStatus(MapStatusUpdate update) {
        statusChangeStart();
        statusChange(update.apply(status, view.getWidth(), view.getHeight()));
        statusChangeFinish();
    }

    void statusChangeStart() {
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(status);
        }
    }

    void statusChange(MapStatus newStatus) {
        status = newStatus;
        view.invalidate();
        if (statusListener != null) {
            statusListener.onMapStatusChange(status);
        }
    }

    void statusChangeFinish() {
        if (statusListener != null) {
            statusListener.onMapStatusChangeFinish(status);
        }
    }

    /** Dragging the map by (dx, dy) pixels moves its centre the other way. */
    void dragBy(float dx, float dy) {
        // Panning is the only gesture that reaches the map, unlike the SDK's view, where pinching
        // or double-tapping also zooms.
        statusChange(new MapStatus(fromScreen(view.getWidth() / 2f - dx, view.getHeight() / 2f - dy), status.zoom));
    }

    /** A tap goes to the topmost marker under it, else to the map click listener. */
    void tap(float x, float y) {
        for (int i = overlays.size() - 1; i >= 0; i--) {
            Overlay overlay = overlays.get(i);
            if (overlay instanceof Marker && ((Marker) overlay).contains(x, y)) {
                if (markerListener != null) {
                    markerListener.onMarkerClick((Marker) overlay);
                }
                return;
            }
        }
        // Unlike the SDK, onMapPoiClick is never called, because there are no base-map places to
        // tap.
        if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    // A plain equirectangular projection: 256 pixels show the whole earth's width at zoom 0.
    private double pixelsPerDegree() {
        // The scale is the same at every latitude, unlike the SDK's Mercator map, where it grows
        // toward the poles.
        return 256 * Math.pow(2, status.zoom) / 360;
    }

    PointF toScreen(LatLng point) {
        double scale = pixelsPerDegree();
        return new PointF((float) (view.getWidth() / 2f + (point.longitude - status.target.longitude) * scale),
                (float) (view.getHeight() / 2f - (point.latitude - status.target.latitude) * scale));
    }

    LatLng fromScreen(float x, float y) {
        double scale = pixelsPerDegree();
        return new LatLng(status.target.latitude - (y - view.getHeight() / 2f) / scale,
                status.target.longitude + (x - view.getWidth() / 2f) / scale);
    }

    /**
     * Only the overlays and the position dot are drawn over the view's plain fill, unlike the
     * SDK's map, which also renders streets, labels and other base-map content.
     */
    void draw(Canvas canvas) {
        for (Overlay overlay : overlays) {
            overlay.draw(canvas);
        }
        if (myLocationEnabled && myLocation != null) {
            PointF point = toScreen(new LatLng(myLocation.latitude, myLocation.longitude));
            float density = view.getResources().getDisplayMetrics().density;
            // the accuracy circle, a degree of latitude being about 111 km
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x332196F3);
            canvas.drawCircle(point.x, point.y, (float) (myLocation.accuracy / 111320 * pixelsPerDegree()), paint);
            paint.setColor(0xFF2196F3);
            canvas.drawCircle(point.x, point.y, 6 * density, paint);
            if (myLocationConfiguration != null && myLocationConfiguration.enableDirection) {
                double angle = Math.toRadians(myLocation.direction);
                paint.setStrokeWidth(2 * density);
                canvas.drawLine(point.x, point.y, point.x + (float) Math.sin(angle) * 16 * density,
                        point.y - (float) Math.cos(angle) * 16 * density, paint);
            }
        }
    }
}
