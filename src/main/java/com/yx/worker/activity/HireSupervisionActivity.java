/*
 * Lists the logged-in user's hired supervisions as a paged list and, when the map is shown, as map
 * markers; the title-bar button shows or hides the map. A sliding tab row filters the list by
 * group. Tab 0 means all groups and tab n means groups.get(n - 1), so tab indices run one ahead of
 * the groups list. Whenever a first page arrives, GroupDataLoader fetches the groups and rebuilds
 * the pager and tabs, while a(Page) reads the selectedGroup that the tab listener sets. Tapping an
 * item opens HireSupervisionDetailActivity with that item.
 */
package com.yx.worker.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andframe.adapter.item.AfItemViewer;
import com.andframe.annotation.MustLogined;
import com.andframe.annotation.mark.MarkCache;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindView;
import com.andframe.annotation.view.BindViewModule;
import com.andframe.api.adapter.ItemViewer;
import com.andframe.model.Page;
import com.andframe.task.AfHandlerTask;
import com.andframe.task.ParamTask;
import com.andframe.util.AfDateFormat;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.valnora.activity.BaseListActivity;
import com.valnora.annotation.BindTitle;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.flyco.tablayout.SlidingTabLayout;
import com.yx.worker.R;
import com.yx.worker.api.JobOrderApi;
import com.yx.worker.application.App;
import com.yx.worker.model.User;
import com.yx.worker.model.entity.HireSupervision;
import com.yx.worker.model.entity.SupervisionGroup;
import com.yx.worker.module.RatingBar2;
import com.yx.worker.util.MapViews;

import java.util.List;

@MustLogined(UserLoginActivity.class)
@MarkCache
@BindLayout(R.layout.activity_hire_supervision)
@BindTitle(R.string.activity_hire_supervision)
@StatusBarPaddingType(Toolbar.class)
public class HireSupervisionActivity extends BaseListActivity<HireSupervision> {

    /**
     * 当前登录用户
     */
    private User user = App.get().getLoginUser();

    /**
     * 地图
     */
    @BindView(R.id.hire_supervision_bmapview)
    MapView mMapView;

    /**
     * Set from MapViews.initMap in onViewCreated; G() clears it and redraws one marker per located
     * item after each refresh.
     */
    private BaiduMap baiduMap;

    @BindView(R.id.hire_supervision_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.hire_supervision_tab)
    SlidingTabLayout mSlidingTabLayout;

    /**
     * 所有的工单分组
     */
    private List<SupervisionGroup> groups;
    /**
     * 当前所选的分组
     */
    private SupervisionGroup selectedGroup;
    /**
     * 正在加载的是否第一页：a(Page) 在 c() 处理该页之前设置
     */
    private boolean firstPage;

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        baiduMap = MapViews.initMap(mMapView);// 初始化地图

        // The same tab layout id is addressed again in bindViewPager, through c(), once groups
        // have loaded.
        a(Integer.valueOf(R.id.hire_supervision_tab_lyt)).a();

        // 页签选择事件
        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position, true);
                // Tab 0 is the "all" tab, so a null selectedGroup makes a(Page) query by user
                // only; any other tab n picks groups.get(n - 1), for example tab 2 selects the
                // second group.
                if (position == 0){
                    selectedGroup = null;
                }else {
                    // groups is assigned in bindViewPager before the tabs are attached to the
                    // pager, so any tab that can be selected here has a matching entry.
                    selectedGroup = groups.get(position - 1);
                }
                u();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @BindClick(R.id.titlebar_right_button)
    public void onTitleRightButton() {
        // The icon names the mode the button switches to: with the map hidden it shows the map
        // icon, with the map shown the list icon. G() applies the same rule after each refresh.
        if (mMapView.getVisibility() == View.VISIBLE){
            mMapView.setVisibility(View.INVISIBLE);
            a(Integer.valueOf(R.id.titlebar_right_button)).d(R.drawable.icon_map);
        }else {
            mMapView.setVisibility(View.VISIBLE);
            a(Integer.valueOf(R.id.titlebar_right_button)).d(R.drawable.icon_list);
        }

    }

    /**
     * 查询监管列表
     */
    @Override
    public List<HireSupervision> a(Page page) {
        // A page with FirstResult 0 sets the flag true and any other offset sets it false; c()
        // reads it for the page that this call loads.
        firstPage = page.FirstResult == 0;
        if (selectedGroup != null) {
            // The filter uses the group's ProfessionId, the same id bindViewPager matches to keep
            // the selected tab after groups reload.
            return JobOrderApi.findSupervisionByUserAndProfessionId(user, selectedGroup.ProfessionId, page);
        }
        return JobOrderApi.findSupervisionByUser(user, page);
    }

    /**
     * 查询工单分组数据
     */
    @Override
    public void c(AfHandlerTask task, List<HireSupervision> data) {
        // Group tabs are requested with every first page (the first load, a refresh, a tab change),
        // however short it is. A null result or a further page leaves the tabs as they were.
        if (data != null && firstPage) {
            a(null, new GroupDataLoader());
        }
        // The page is handed to the base class whether or not a group load was started.
        super.c(task, data);
    }

    @Override
    public void a(HireSupervision item, int position) {
        super.a(item, position);
        // HireSupervisionDetailActivity injects this item from the EXTRA_DATA extra into its
        // mSupervision field, and it reads that field without a null check.
        a(HireSupervisionDetailActivity.class, "EXTRA_DATA", item);
    }

    /**
     * 刷新 并绘制地图
     */
    @Override
    public void G() {
        super.G();
        // When the adapter is empty, the previous markers and the title-bar icon are left untouched.
        if (!mAdapter.isEmpty()) {
            if(mMapView.getVisibility() == View.VISIBLE){
                a(Integer.valueOf(R.id.titlebar_right_button)).d(R.drawable.icon_list);
            }else {
                a(Integer.valueOf(R.id.titlebar_right_button)).d(R.drawable.icon_map);
            }

            // Markers from the previous list are removed first. Items without WorkPlaceBaiduLngLat
            // appear only in the list, with no marker.
            baiduMap.clear();
            // One icon descriptor is shared by every marker added in this pass.
            BitmapDescriptor mark = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_focuse_mark);
            for (HireSupervision item : mAdapter.d_()) {
                if (item.WorkPlaceBaiduLngLat != null) {
                    final LatLng point = item.WorkPlaceBaiduLngLat.toLatLng();
                    MarkerOptions option = new MarkerOptions()
                            .position(point)
                            .icon(mark)
                            .title(item.Name);
                    baiduMap.addOverlay(option);// 绘制人的位置
                }
            }
        }
    }

    /**
     * 列表
     */
    @Override
    public ItemViewer<HireSupervision> a(int viewType) {
        return new AfItemViewer<HireSupervision>(R.layout.listitem_hire_supervision) {
            /**
             * 评分控件
             */
            @BindViewModule
            RatingBar2 mRatingbar;

            @Override
            public void a(HireSupervision item, int position) {
                mRatingbar.j_();
                mRatingbar.a(5);
                a(R.id.supervision_name).a_(item.Name);
                a(R.id.supervision_phone).a_(item.Mobile);

                // Three cases: both times are shown, or the sign-in time with 未签退, or 未签到 with the
                // sign-out view given a() instead of text. A sign-out time is not shown when the
                // sign-in time is missing.
                if (item.SignInTime != null){
                    a(R.id.supervision_time_signin).a("签到 %s", AfDateFormat.b(item.SignInTime));
                    if (item.SignOutTime != null){
                        a(R.id.supervision_time_signout).a("签退 %s", AfDateFormat.b(item.SignOutTime));
                    }else {
                        a(R.id.supervision_time_signout).a_("未签退");
                    }
                }else {
                    a(R.id.supervision_time_signin).a_("未签到");
                    a(R.id.supervision_time_signout).a();
                }
            }
        };
    }

    /**
     * 分组页签适配器
     */
    private class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        public TabPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // One extra page for the "all" tab at position 0; for example, three groups give four
            // pages.
            return groups.size() + 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title;
            if (position == 0) {
                // 全部，合并 groups 所有数据
                int count = 0;
                for (SupervisionGroup g : groups) {
                    count += g.Count;
                }
                title = "全部(" + count + ")";
            } else {
                SupervisionGroup group = groups.get(position - 1);
                // A group whose Profession is X and whose Count is 3 gives the title X(3).
                title = group.Profession + "(" + group.Count + ")";
            }
            return title;
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            // Each page holds only an empty TextView. The pager supplies the tab row with its
            // titles, and the list itself is filtered through the tab listener.
            return new TextFragment();
        }
    }

    /**
     * Public and static with the default constructor, as the fragment framework needs to re-create
     * a fragment.
     */
    public static class TextFragment extends android.support.v4.app.Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new TextView(inflater.getContext());
        }
    }

    /** 数据加载 */
    class GroupDataLoader extends ParamTask.AbstractParamCallback {
        /** Loaded on the background thread; bindViewPager hands it to groups on the main thread. */
        private List<SupervisionGroup> loaded;

        @Override
        public void a(Object object, ParamTask task) {
            // The loader was started with null. item is passed along unused, and the loaded field
            // carries the data.
            SupervisionGroup item = (SupervisionGroup) object;
            bindViewPager(item, task);
        }

        /**
         * e() performs the server call through loadGroups, and a() then applies the result through
         * bindViewPager; the loaded field passes the data between the two.
         */
        @Override
        public void e(Object object) {
            SupervisionGroup item = (SupervisionGroup) object;
            loadGroups(item);
        }

        /** 加载分组 */
        public void loadGroups(SupervisionGroup item) {
            // The server result may be null. bindViewPager checks for that, and only it replaces
            // groups, which the pager adapter reads on the main thread.
            loaded = JobOrderApi.findSupervisionGroupByUser(user);
        }

        /** 显示分组 */
        public void bindViewPager(SupervisionGroup item, ParamTask task) {
            // A null or empty group list leaves the pager and the tabs as they were.
            if (loaded != null && loaded.size() > 0) {
                groups = loaded;
                // A new adapter is built on each load, so the page count and the titles follow the
                // new groups and counts.
                mViewPager.setAdapter(new TabPagerAdapter(HireSupervisionActivity.this.getSupportFragmentManager()));
                // The tab of the group that filters the list stays selected.
                for (int i = 0; selectedGroup != null && i < groups.size(); i++) {
                    if (TextUtils.equals(groups.get(i).ProfessionId, selectedGroup.ProfessionId)) {
                        // The +1 skips the "all" tab. The loop does not stop at a match, so if two
                        // groups share a ProfessionId the later one is selected.
                        mViewPager.setCurrentItem(i + 1, false);
                    }
                }
                HireSupervisionActivity.this.a(Integer.valueOf(R.id.hire_supervision_tab_lyt)).c();
                // Tabs are attached only after the adapter and current item are set, so the tab
                // row is built from the new titles and the restored selection.
                mSlidingTabLayout.setViewPager(mViewPager);
            }
        }
    }
}
