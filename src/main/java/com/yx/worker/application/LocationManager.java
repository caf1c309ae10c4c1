/*
 * Single wrapper around the Baidu LocationClient that runs a start, fix, stop and wait cycle. init
 * builds it once; the constructor configures the client, registers itself as listener and starts a
 * request. A kept fix stops the client and posts LocationNotifyTask, which stores the fix in App
 * through saveLocation and schedules LocateRetryTask to start the client again after retryDelay.
 * If the client fails to start, a retry follows after two minutes. lastLocation is static, so App
 * can read it before any callback.
 */
package com.yx.worker.application;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.andframe.task.MainDispatcher;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.Date;

public class LocationManager implements BDLocationListener {

    static boolean initialized = false;
    private Handler handler = null;
    private LocationClient client = null;
    private static BDLocation lastLocation = null;
    private static LocationManager instance = null;
    private static Date lastUpdate = new Date(0);
    /**
     * Milliseconds until the next refresh: 10 * 60 * 1000 = 600000, that is ten minutes, after a
     * delivered fix.
     */
    private static int retryDelay = 10 * 60 * 1000;

    public static void init(Context context) {
        if (instance == null) {
            instance = new LocationManager(context);
        }
    }

    private static void refreshLocation() {
        if (instance != null) {
            instance.requestLocation();
        }
    }

    public static BDLocation getLastLocation() {
        return lastLocation;
    }

    private LocationManager(Context context) {
        client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setScanSpan(500);
        option.setOpenGps(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // setCoorType and setScanSpan are called a second time here; the later calls win, so the
        // scan span ends up at 1000 ms.
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        client.setLocOption(option);
        client.registerLocationListener(this);
        // Starts the first cycle right away, so init alone begins locating.
        requestLocation();
    }

    private void requestLocation() {
        // Does nothing while the client is running; a kept fix stops it, so the scheduled refresh
        // can start it again.
        if (!client.isStarted()) {
            client.start();
            if (client.isStarted()) {
                client.requestLocation();
            } else {
                Log.d("LocSDK3", "locClient is null or not started");
                // 2 * 60 * 1000 = 120000 ms, so another start is tried two minutes later.
                MainDispatcher.a(new LocateRetryTask(), 2 * 60 * 1000L);
            }
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null && location.getLocType() != 166) {
            // Only results whose type code is below 162 are kept; any other result leaves the
            // client running and waits for the next callback.
            if (location.getLocType() < 162) {
                lastLocation = location;
                lastUpdate = new Date();
                client.stop();
                // The listener may be called off the main thread, so delivery to App is posted
                // through MainDispatcher.
                MainDispatcher.a(new LocationNotifyTask());
            }
        }
    }

    class LocateRetryTask implements Runnable {
        @Override
        public void run() {
            // A no-op if init was never called, since refreshLocation checks for a null instance.
            LocationManager.refreshLocation();
        }
    }


    class LocationNotifyTask implements Runnable {

        @Override
        public void run() {
            // lastLocation was just set before this task was posted, so the fix branch normally
            // runs, stores status 2 and sets the ten-minute delay.
            retryDelay = 2 * 60 * 1000;
            App app = App.get();
            if (lastLocation != null) {
                app.saveLocation(instance, lastLocation, 2);
                retryDelay = 10 * 60 * 1000;
            } else {
                app.saveLocation(instance, null, 3);
            }
            // Each delivery schedules the next round, which keeps the cycle going for the life of
            // the process.
            MainDispatcher.a(new LocateRetryTask(), retryDelay);
        }
    }
}
