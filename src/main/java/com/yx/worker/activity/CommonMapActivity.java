/*
 * Map page with two modes chosen by the EXTRA_DATA flag. In select mode the user drags the map.
 * Each finished move stores the new center in mLatLng and starts a reverse geocode, and the nearby
 * points of interest fill the list. Tapping a point writes its address and name into the address
 * box, and the title-bar button returns the typed address with mLatLng. In view mode the page
 * marks the passed coordinate on the map, and it closes at once if no coordinate was given.
 */
package com.yx.worker.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.andframe.adapter.AfListAdapter;
import com.andframe.adapter.item.FieldItemViewer;
import com.andframe.annotation.inject.InjectExtra;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindItemClick;
import com.andframe.annotation.view.BindView;
import com.andframe.api.adapter.ItemViewer;
import com.valnora.activity.BaseActivity;
import com.valnora.annotation.BindTitle;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.yx.worker.R;
import com.yx.worker.application.App;
import com.yx.worker.util.MapViews;

import java.util.List;

@BindLayout(R.layout.activity_common_map)
@BindTitle(R.string.activity_common_map)
@StatusBarPaddingType(Toolbar.class)
public class CommonMapActivity extends BaseActivity implements BaiduMap.OnMapStatusChangeListener,OnGetGeoCoderResultListener {

    private BaiduMap mBaiduMap;
    private AfListAdapter<PoiInfo> mPoiAdapter;

    private GeoCoder mGeoCoder;

    /**
     * True opens the picker; the default false shows a fixed point.
     */
    @InjectExtra(value = "EXTRA_DATA", necessary = false)
    private boolean mIsSelect = false;

    @InjectExtra(value = "EXTRA_MAIN", necessary = false)
    private String mAddress;

    /**
     * Starting coordinate. In select mode it is replaced by each new map center, and in view mode
     * the page cannot work without it.
     */
    @InjectExtra(value = "EXTRA_DEPUTY", necessary = false)
    private LatLng mLatLng;

    @BindView(R.id.common_map_bmapview)
    MapView mMapView;

    @BindView(R.id.common_map_listview)
    ListView mListView;

    @BindView(R.id.common_map_address)
    EditText mEtAddress;

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        if (mIsSelect) {
            if (!TextUtils.isEmpty(mAddress)) {
                mEtAddress.setText(mAddress);
            }
            // mLatLng may still be null here, because the fallback to the device location comes
            // below.
            mBaiduMap = MapViews.initMapAt(mMapView, mLatLng);
            mBaiduMap.setOnMapStatusChangeListener(this);
            mGeoCoder = GeoCoder.newInstance();
            mGeoCoder.setOnGetGeoCodeResultListener(this);
            final BDLocation bdLocation = App.getLocation();
            // A passed coordinate wins over the device location. With neither, no lookup runs
            // until the map is first moved, and the list stays empty.
            if (mLatLng == null && bdLocation != null) {
                mLatLng = new LatLng(bdLocation.getLatitude(),bdLocation.getLongitude());
            }
            if (mLatLng != null) {
                ReverseGeoCodeOption reverseOption = new ReverseGeoCodeOption();
                reverseOption.location(mLatLng);
                mGeoCoder.reverseGeoCode(reverseOption);
            }
        } else {
            if (mLatLng != null) {
                a(R.id.common_map_mark).a();
                a(R.id.common_map_address).a();
                a(R.id.common_map_listview).a();
                mBaiduMap = MapViews.initMapAt(mMapView, mLatLng);
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_map_focuse_mark);
                MarkerOptions options = new MarkerOptions().position(mLatLng).icon(bitmapDescriptor);
                mBaiduMap.addOverlay(options);
            } else {
                // Without a coordinate view mode has nothing to mark, so the page finishes.
                finish();
                a("缺少坐标参数");
            }
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {}

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        try {
            List<PoiInfo> poilist = result.getPoiList();
            // The adapter is created on the first result. Later results are passed to it through
            // a(poilist), and the list is moved back to its first row.
            if (mPoiAdapter == null) {
                mPoiAdapter = new AfListAdapter<PoiInfo>(this, poilist) {
                    @Override
                    public ItemViewer<PoiInfo> a(int type) {
                        // Each row binds the PoiInfo fields name and address to the two text lines
                        // of the platform's two-line list item.
                        return new FieldItemViewer<PoiInfo>(android.R.layout.simple_list_item_2,
                                "name", android.R.id.text1, "address", android.R.id.text2);
                    }
                };
                mListView.setAdapter(mPoiAdapter);
            } else {
                mPoiAdapter.a(poilist);
                mListView.setSelection(0);
            }
        }catch (Exception e) {
            // Any exception while handling a result is printed, and the list keeps what it showed
            // before.
            e.printStackTrace();
        }
    }

    @BindItemClick(R.id.common_map_listview)
    public void onItemClick(int position) {
        PoiInfo poiInfo = mPoiAdapter.get(position);
        // Address comes first and then the name, with no separator: address X and name Y give XY.
        mEtAddress.setText(String.valueOf(poiInfo.address + poiInfo.name));
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // The center is kept even if the geocode that follows fails, so submit can return a
        // coordinate whose address was typed by hand.
        mLatLng = mapStatus.target;
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mapStatus.target));

    }

    @Override
    protected void onDestroy() {
        // mGeoCoder is created only in select mode, hence the null check.
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
        }
        super.onDestroy();
    }

    @BindClick(R.id.titlebar_right)
    public void onClick(View view) {
        // The text is trimmed, so an address of only spaces counts as empty.
        String address = mEtAddress.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            a("请输入地址信息");
        } else if (mLatLng == null) {
            a("请拖动地图选择位置");
        } else {
            // The address and coordinate go back under EXTRA_RESULT and EXTRA_DEPUTY; EXTRA_DEPUTY
            // is also the key the coordinate came in under.
            a("EXTRA_RESULT", address, "EXTRA_DEPUTY", mLatLng);
            m().finish();
        }
    }
}
