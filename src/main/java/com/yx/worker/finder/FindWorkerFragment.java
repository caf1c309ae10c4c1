/*
 * Lists FindService providers for one Profession in a user-chosen sort order and can switch
 * between that list and a map. The sort index and view type persist in the NamedCache named
 * ServiceFragment; onViewCreated and doLoadCache read them back, and the dropdown and view toggle
 * write them. The page loader a(Page) returns the sorted page for the list and, while the services
 * field is still empty, also fills it with the nearest services, which c(...) passes to the map.
 * Map lifecycle calls follow onResume, onPause and onDestroy, and row taps open worker detail or
 * comments screens.
 */
package com.yx.worker.finder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andframe.adapter.item.AfItemViewer;
import com.andframe.annotation.inject.Inject;
import com.andframe.annotation.inject.InjectExtra;
import com.andframe.annotation.inject.InjectInit;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindView;
import com.andframe.annotation.view.BindViewModule;
import com.andframe.api.adapter.ItemViewer;
import com.andframe.cache.NamedCache;
import com.andframe.exception.AfExceptionHandler;
import com.andframe.impl.pager.StatusLayouter;
import com.andframe.model.Page;
import com.andframe.module.ContentSwitcherModule;
import com.andframe.task.AfHandlerTask;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.valnora.e.BaseListFragment;
import com.yx.worker.R;
import com.yx.worker.activity.JobPublishActivity;
import com.yx.worker.activity.WorkerCommentsActivity;
import com.yx.worker.activity.WorkerDetailActivity;
import com.yx.worker.api.ServiceApi;
import com.yx.worker.application.App;
import com.yx.worker.dictionary.Category2;
import com.yx.worker.dictionary.SortOrder;
import com.yx.worker.dictionary.WorkerStatus;
import com.yx.worker.model.Job;
import com.yx.worker.model.Profession;
import com.yx.worker.model.entity.FindService;
import com.yx.worker.module.DropdownSelector;
import com.yx.worker.module.MapModule;
import com.yx.worker.util.LocationUtils;
import com.yx.worker.util.PriceFormat;
import com.yx.worker.util.ThumbnailUrl;

import java.util.ArrayList;
import java.util.List;

@BindLayout(R.layout.content_finder_findworker)
public class FindWorkerFragment extends BaseListFragment<FindService> implements App.FixedPositionListener, DropdownSelector.DropdownListener {

    @InjectExtra(value = "EXTRA_DATA", necessary = false)
    Profession mProfession;

    @InjectExtra(value = "EXTRA_DEPUTY", necessary = false)
    Job mJob;

    @Inject("ServiceFragment")
    NamedCache caches;

    @BindView(R.id.findworker_viewtype_img)
    ImageView mIvViewType;
    @BindView(R.id.findworker_viewtype_txt)
    TextView mTvViewType;

    @BindViewModule
    DropdownSelector mDropdown;

    @BindView(R.id.findworker_dropdown_layout)
    View mLyDropdown;

    @BindViewModule(R.id.findworker_bmapview)
    MapModule mMapView;

    @BindViewModule(R.id.findworker_content)
    ContentSwitcherModule mFsContent;

    ViewType viewType = ViewType.list;

    /**
     * Nearest services for the map, kept apart from the list page and filled by a(Page) only while
     * empty.
     */
    List<FindService> services = new ArrayList<FindService>();

    private int sortIndex = 0;
    /**
     * a(Page) maps the selected index straight to SortOrder.values()[sortIndex], so the label at
     * each index must match the constant at the same index.
     */
    private String[] sortNames = SortOrder.labels();

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // A passed Job fixes the profession: its ProfessionId replaces any injected Profession,
        // and the map is given the Job.
        if (mJob != null) {
            mProfession = new Profession();
            mProfession.Id = mJob.ProfessionId;
            mProfession.Name = getString(Category2.fromCode(mProfession.Id).labelRes);
            mMapView.setJob(mJob);
        }
        mDropdown.setItems(sortNames);
        sortIndex = caches.a("SortIndex", 0);
        // A cached index at or past the label count, e.g. 5 with four labels, falls back to 0 so
        // the selection and the SortOrder lookup stay in range.
        if (sortIndex >= sortNames.length) {
            sortIndex = 0;
        }
        mDropdown.select(sortIndex);
        // The listener is attached only after the restored selection; even if it fired,
        // onItemSelected ignores a position equal to sortIndex.
        mDropdown.setListener(this);
        updateViewMode();
    }

    @Override
    public void onLocation(BDLocation bdLocation, int locationStatus) {
        // Only locationStatus 2 moves the map.
        if (locationStatus == 2) {
            mMapView.updateLocation(bdLocation);
        }
    }

    @InjectInit
    void doLoadCache() {
        // The current value's name is the default when nothing is cached; a cached string matching
        // no constant makes ViewType.valueOf throw IllegalArgumentException.
        viewType = ViewType.valueOf(caches.a("ViewType", viewType.toString()));
    }

    @BindClick(R.id.findworker_viewtype_layout)
    public void onViewTypeClick(View view) {
        // The icon and label always show the mode the next tap switches to, so in map mode the
        // list icon appears.
        if (viewType == ViewType.map) {
            viewType = ViewType.list;
            mIvViewType.setImageResource(R.drawable.icon_map);
            mTvViewType.setText("地图");
        } else {
            viewType = ViewType.map;
            mIvViewType.setImageResource(R.drawable.icon_list);
            mTvViewType.setText("列表");
        }
        updateViewMode();
        // The new mode's name is saved under ViewType, the key doLoadCache reads back.
        caches.a("ViewType", (Object) viewType.toString());
    }

    private void updateViewMode() {
        // Map mode hides the sort dropdown, since the map data is fetched with SortOrder.near
        // whatever sort is chosen, and passes the map view to mFsContent.a; list mode does the
        // reverse with mItemsViewer.b().
        if (viewType == ViewType.map) {
            mLyDropdown.setVisibility(View.GONE);
            mFsContent.a(mMapView.getView());
            mIvViewType.setImageResource(R.drawable.icon_list);
            mTvViewType.setText("列表");
        } else {
            mLyDropdown.setVisibility(View.VISIBLE);
            mFsContent.a(mItemsViewer.b());
            mIvViewType.setImageResource(R.drawable.icon_map);
            mTvViewType.setText("地图");
        }
    }

    @Override
    public void onItemSelected(final int position) {
        // Only a changed position updates sortIndex, saves it under SortIndex and calls u();
        // choosing the current sort again does nothing.
        if (sortIndex != position) {
            sortIndex = position;
            caches.a("SortIndex", Integer.valueOf(sortIndex));
            u();
        }
    }

    @BindClick(R.id.findworker_icon_plus_iv)
    public void onPublishClick(View view) {
        a(JobPublishActivity.class, 10, "EXTRA_DATA", mProfession);
    }

    @Override
    public void a(FindService findservice, int position) {
        super.a(findservice, position);
        a(WorkerDetailActivity.class, "EXTRA_DATA", findservice, "EXTRA_DEPUTY", mJob);
    }

    @Override
    public boolean b(FindService findservice, int position) {
        a(WorkerCommentsActivity.class, "EXTRA_DATA", findservice);
        return true;
    }

    @Override
    public StatusLayouter b(View header) {
        return super.b(mFsContent.a());
    }

    @Override
    public View E() {
        return super.E();
    }

    @Override
    public void G() {
        super.G();
        // After super.G(), the view for the current mode is passed to mFsContent.a again.
        if (viewType == ViewType.list) {
            mFsContent.a(mItemsViewer.b());
        } else {
            mFsContent.a(mMapView.getView());
        }
    }

    @Override
    public ItemViewer<FindService> a(int viewType) {
        return new AfItemViewer<FindService>(R.layout.listitem_findworker) {
            @Override
            public void a(FindService data, int position) {
                a(R.id.findworker_avatar).a(ThumbnailUrl.withThumbnailSuffix(data.HeadUrl));
                a(R.id.findworker_title).a_(data.NickName);
                a(R.id.findworker_description).a_(data.Description);
                a(R.id.findworker_price).a_(PriceFormat.servicePriceText(data));
                a(R.id.findworker_distance).a_(LocationUtils.geometryDistanceText(data.WorkPlaceBaiduLngLat));
                // Statuses other than idle and busy show the layout's empty green status view.
                WorkerStatus status = WorkerStatus.fromOrdinal(data.Status);
                switch (status) {
                    case idle:
                        a(R.id.findworker_status).a_("空闲").f(R.drawable.af_button_green);
                        break;
                    case busy:
                        a(R.id.findworker_status).a_("忙碌").f(R.drawable.af_button_red);
                        break;
                    default:
                        a(R.id.findworker_status).a_("").f(R.drawable.af_button_green);
                        break;
                }
            }
        };
    }

    @Override
    public List<FindService> a(Page page) {
        // The index is used unchecked here; onViewCreated is what keeps it below the label count.
        SortOrder s = SortOrder.values()[sortIndex];
        List<FindService> workers = ServiceApi.findPagetByProfession(mProfession, s, page);
        // the map always shows the nearest services
        if (services == null || services.size() == 0) {
            // With the near sort, the list page itself is reused for the map. For any other sort,
            // page.FirstResult is reset to 0 on the same Page object so the map gets the first
            // nearest page; e.g. loading a later page by another sort still fills the map from the
            // start.
            if (SortOrder.near.equals(s)) {
                services = workers;
            } else {
                page.FirstResult = 0;
                try {
                    services = ServiceApi.findPagetByProfession(mProfession, SortOrder.near, page);
                } catch (Exception ee) {
                    // A failed map query is reported and leaves services unchanged, so the list
                    // page is still returned and a later load, finding services still empty, tries
                    // again.
                    AfExceptionHandler.c(ee, "加载地图数据异常");
                }
            }
        }
        return workers;
    }

    @Override
    public void c(AfHandlerTask mode, List<FindService> list) {
        // Only a non-empty nearest set is given to the map, and this happens before super.c
        // handles the list result.
        if (services != null && services.size() > 0) {
            mMapView.setServices(services);
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_focuse_mark);
            for (FindService data : services) {
                if (data.WorkPlaceBaiduLngLat != null) {
                    LatLng mLatLng = data.WorkPlaceBaiduLngLat.toLatLng();
                    new MarkerOptions().position(mLatLng).icon(bitmap).title(data.Name);
                }
            }
        }
        super.c(mode, list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each map lifecycle call runs after the matching superclass call.
        mMapView.destroyMap();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.resumeMap();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.pauseMap();
    }

    public enum ViewType {
        list,
        map
    }


}
