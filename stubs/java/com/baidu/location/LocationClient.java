// Stand-in for the Baidu location SDK's LocationClient (a device service).
package com.baidu.location;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivers the fix set by the manifest <meta-data> location.latitude / location.longitude, or a
 * default coordinate.
 */
public class LocationClient {

    public static final double DEFAULT_LATITUDE = 39.963175;
    public static final double DEFAULT_LONGITUDE = 116.400244;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public boolean isStarted() {
        return started;
    }

    /** Starting delivers a fix, on the main thread, unless the client is stopped before. */
    public void start() {
        started = true;
        handler.post(this::deliver);
    }

    public void requestLocation() {
        if (started) {
            handler.post(this::deliver);
        }
    }

    public void stop() {
        started = false;
    }

    private void deliver() {
        if (!started) {
            return;
        }
        Bundle settings = null;
        try {
            settings = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        BDLocation location = new BDLocation();
        location.setLatitude(setting(settings, "location.latitude", DEFAULT_LATITUDE));
        location.setLongitude(setting(settings, "location.longitude", DEFAULT_LONGITUDE));
        location.setRadius(10f);
        location.setLocType(BDLocation.TypeGpsLocation);
        if (option.needLocationDescribe) {
            location.setLocationDescribe(new LatLng(location.getLatitude(), location.getLongitude()).toString());
        }
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }

    /** aapt stores a numeric meta-data value as a Float or Integer, so the value is read as text. */
    private static double setting(Bundle settings, String key, double defaultValue) {
        Object value = settings == null ? null : settings.get(key);
        return value == null ? defaultValue : Double.parseDouble(value.toString());
    }
}
