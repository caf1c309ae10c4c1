/*
 * Runs a Baidu map that shows the user's position and heading, places a marker for each service
 * with coordinates, and opens an info panel when a marker or point of interest is tapped. Setup
 * enables the location layer, wires marker and map clicks, and starts an orientation sensor whose
 * readings reach updateDirection through OrientationBridge; location fixes arrive through
 * updateLocation, and both use the stored direction. A tap on the panel's detail view opens
 * WorkerDetailActivity only for a service. The host calls pauseMap, resumeMap and destroyMap to
 * keep sensor and map view in step with its lifecycle.
 */
package com.yx.worker.module;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.text.TextUtils;
import android.view.View;

import com.andframe.activity.AfActivity;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindView;
import com.andframe.api.viewer.Viewer;
import com.andframe.module.AfViewModule;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.yx.worker.R;
import com.yx.worker.activity.WorkerDetailActivity;
import com.yx.worker.application.App;
import com.yx.worker.model.Job;
import com.yx.worker.model.entity.FindService;
import com.yx.worker.util.LocationUtils;
import com.yx.worker.util.MapViews;

import java.util.List;

@BindLayout(R.id.baidumap_layout)
public class MapModule extends AfViewModule {

    @BindView(R.id.baidumap_mapview)
    MapView mMapView;

    private BaiduMap baiduMap;         // 地图

    private OrientationSensor orientationSensor;
    private float direction = 0;

    private List<FindService> services;
    private Job job;

    @Override
    protected void a(Viewer host, View view) {
        super.a(host, view);
        // baiduMap must exist before listeners are attached or the sensor reports, since both
        // paths use it.
        baiduMap = MapViews.initMap(mMapView);
        baiduMap.setMyLocationEnabled(true);
        setupMapListeners();
        initSensor();
    }

    private void setupMapListeners() {
        baiduMap.setOnMarkerClickListener(MarkerClickListener.create(this));
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                MapModule.this.showPoiPanel(mapPoi);
                return true;
            }

            @Override
            public void onMapClick(LatLng latLng) {
                MapModule.this.hidePanel();
            }
        });
    }

    final boolean handleMarkerClick(Marker marker) {
        marker.setToTop();
        showServicePanel(marker);
        return true;
    }

    private void initSensor() {
        orientationSensor = new OrientationSensor(getView().getContext());
        // The callback is set before register, since onSensorChanged calls it without a null
        // check.
        orientationSensor.setCallback(OrientationBridge.create(this));
        orientationSensor.register();
    }

    /**
     * Does nothing until App has a location fix; the heading is stored only in that case, so
     * updateLocation keeps using the previous one.
     */
    void updateDirection(float direction) {
        BDLocation location = App.getLocation();
        if (location != null) {
            MyLocationData.Builder builder = new MyLocationData.Builder();
            this.direction = direction;
            MyLocationData locData = builder.direction(direction)
                    .accuracy(location.getRadius())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            baiduMap.setMyLocationData(locData);
            MyLocationConfiguration config = new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.NORMAL, true, null);
            baiduMap.setMyLocationConfigeration(config);
        }
    }

    private void showServicePanel(Marker marker) {
        if (services != null && services.size() > 0) {
            for (FindService service : services) {
                // The detail view's tag is overwritten on each pass, so afterwards it holds the
                // matched service, or the last service when no marker title matches; onClick reads
                // it.
                a(R.id.baidumap_panel_detail).a(new int[0]).setTag(service);
                // Marker titles are service ids, set in setServices, so this finds the service
                // behind the tapped marker.
                if (TextUtils.equals(service.Id, marker.getTitle())) {
                    a(R.id.baidumap_panel_name).a_(service.Name);
                    a(R.id.baidumap_panel_address).a_(service.Address);
                    a(R.id.baidumap_panel_discription).a_(service.Description);
                    a(R.id.baidumap_panel).c();
                    // The distance text is computed only when App has a location fix.
                    if (App.getLocation() != null) {
                        a(R.id.baidumap_panel_distance).a_(LocationUtils.latLngDistanceText(marker.getPosition())).c();
                    } else {
                        a(R.id.baidumap_panel_distance).a();
                    }
                    break;
                }
            }
        }
    }

    private void showPoiPanel(MapPoi mapPoi) {
        // The tag is a MapPoi, so onClick's FindService check ignores it and tapping the detail
        // view for a point of interest opens nothing.
        a(R.id.baidumap_panel_detail).a(new int[0]).setTag(mapPoi);
        // The name fills all three text fields.
        a(R.id.baidumap_panel_name).a_(mapPoi.getName());
        a(R.id.baidumap_panel_address).a_(mapPoi.getName());
        a(R.id.baidumap_panel_discription).a_(mapPoi.getName());
        a(R.id.baidumap_panel).c();
        if (App.getLocation() != null) {
            a(R.id.baidumap_panel_distance).a_(LocationUtils.latLngDistanceText(mapPoi.getPosition())).c();
        } else {
            a(R.id.baidumap_panel_distance).a();
        }
    }

    private void hidePanel() {
        a(R.id.baidumap_panel).a();
    }

    @BindClick(R.id.baidumap_panel_detail)
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof FindService) {
            // Extras go as key-value pairs: the tapped service under EXTRA_DATA and the current
            // job, null until setJob is called, under EXTRA_DEPUTY.
            navigate(WorkerDetailActivity.class, "EXTRA_DATA", (FindService) tag, "EXTRA_DEPUTY",job);
        }
    }

    /**
     * Expects a non-null location; the heading is the last one accepted by updateDirection, 0
     * before the first.
     */
    public void updateLocation(BDLocation location) {
        MyLocationData locationData = new MyLocationData.Builder()
                .direction(direction)
                .accuracy(location.getRadius())
                .latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        baiduMap.setMyLocationData(locationData);
    }

    /**
     * unregister relies on register having run, since that is where sensorManager is assigned.
     */
    public void destroyMap() {
        baiduMap.setMyLocationEnabled(false); //关闭定位图层
        orientationSensor.unregister();
        mMapView.onDestroy();
    }

    public void resumeMap() {
        orientationSensor.register();
        mMapView.onResume();
    }

    public void pauseMap() {
        orientationSensor.unregister();
        mMapView.onPause();
    }

    public void setServices(List<FindService> services) {
        // clear removes earlier markers so each call replaces the whole set; services must not be
        // null.
        baiduMap.clear();
        this.services = services;
        BitmapDescriptor icon = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_map_focuse_mark);
        for (FindService service : services) {
            // Services without Baidu coordinates get no marker but stay in services, so a tap can
            // never match them.
            if (service.WorkPlaceBaiduLngLat != null) {
                LatLng target = service.WorkPlaceBaiduLngLat.toLatLng();
                OverlayOptions options = new MarkerOptions().position(target).icon(icon).title(service.Id);
                baiduMap.addOverlay(options);
            }
        }
    }

    /**
     * Wraps the system orientation sensor and reports heading changes to one callback at UI rate.
     */
    public class OrientationSensor implements SensorEventListener {

        private SensorManager sensorManager;
        private Sensor sensor;
        /**
         * Starts at 0, so the first reading is reported only if it is more than 1 degree from 0.
         */
        private float lastValue;
        private OrientationCallback callback;
        private Context context;

        public OrientationSensor(Context context) {
            this.context = context;
        }

        public void register() {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {//获得方向感应器
                sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
                if (sensor != null) {
                    sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
                }
            }
        }

        public void unregister() {
            sensorManager.unregisterListener(this);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // 方向传感器
            if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
                // 只显示水平方向
                float value = event.values[SensorManager.DATA_X];
                // Only changes of more than 1 degree from the last reported value are reported, so
                // a slow turn is reported once it adds up. For example, 10 to 10.8 is not
                // reported, but 10 to 10.8 to 11.5 is.
                if (Math.abs(value - lastValue) > 1) {
                    // A turn across north, such as 359.5 to 0.3, differs by 359.2 and is reported.
                    callback.onDirectionChanged(value);
                    lastValue = value;
                }
            }
        }

        public void setCallback(OrientationCallback callback) {
            this.callback = callback;
        }
    }

    public interface OrientationCallback {
        void onDirectionChanged(float direction);
    }

    /**
     * Does nothing unless the view's context is an AfActivity.
     */
    public void navigate(Class<? extends AfActivity> activity, Object... objs) {
        if (getView().getContext() instanceof AfActivity) {
            AfActivity host = (AfActivity) getView().getContext();
            host.a(activity, objs);
        }
    }

    public void setJob(Job job) {
        this.job = job;
    }
}
