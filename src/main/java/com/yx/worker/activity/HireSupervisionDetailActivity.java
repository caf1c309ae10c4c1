/*
 * Shows one supervision: header fields, a list of work tracks, and the track markers joined by
 * arcs on a map, all for one chosen day. The first load fetches the full SupervisionInfo, and each
 * later load refetches only the chosen day's tracks into the same object. A null selectedDay marks
 * the first load: loadSupervisionInfo and showInfo both branch on it, and bindInfo then sets it to
 * the last day, or to the first day when there are no tracks. The date button offers every day
 * from FirstDay to LastDay.
 */
package com.yx.worker.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.andframe.adapter.AfListAdapter;
import com.andframe.AndFrame;
import com.andframe.adapter.item.AfItemViewer;
import com.andframe.annotation.MustLogined;
import com.andframe.annotation.inject.InjectExtra;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindView;
import com.andframe.api.adapter.ItemViewer;
import com.andframe.feature.AfIntent;
import com.andframe.util.AfDateFormat;
import com.valnora.activity.BaseLoadActivity;
import com.valnora.annotation.BindTitle;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.baidu.mapapi.map.ArcOptions;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.vipul.hp_hp.timelineview.TimelineView;
import com.yx.worker.R;
import com.yx.worker.api.SupervisionInfoApi;
import com.yx.worker.api.WorkTrackApi;
import com.yx.worker.dictionary.AttendanceType;
import com.yx.worker.dictionary.Category2;
import com.yx.worker.model.WorkTrack;
import com.yx.worker.model.entity.FindService;
import com.yx.worker.model.entity.HireSupervision;
import com.yx.worker.model.entity.SupervisionInfo;
import com.yx.worker.util.LocationUtils;
import com.yx.worker.util.MapViews;
import com.yx.worker.util.ThumbnailUrl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@MustLogined(UserLoginActivity.class)
@BindLayout(R.layout.activity_hire_supervision_detail)
@BindTitle(R.string.activity_hire_supervision_detail)
@StatusBarPaddingType(Toolbar.class)
public class HireSupervisionDetailActivity extends BaseLoadActivity {

    /**
     * 上级页面的 工单对象
     */
    @InjectExtra("EXTRA_DATA")
    private HireSupervision mSupervision = null;

    /**
     * 轨迹列表
     */
    @BindView(R.id.supervision_detail_listview)
    private ListView mListView;

    @BindView(R.id.supervision_detail_bmapview)
    private MapView mMapView;
    private BaiduMap baiduMap = null;
    /**
     * 从服务器查询出来的 监管信息
     */
    private SupervisionInfo supervisionInfo;
    /**
     * 列表数据加载适配器
     */
    private AfListAdapter<WorkTrack> trackAdapter;
    /**
     * 选择的 日期
     */
    private String selectedDay;

    @Override
    protected void a(Bundle bundle, AfIntent params) {
        super.a(bundle, params);
        // The header is filled from the passed supervision at once, before any server reply;
        // bindInfo may later overwrite it from ServiceInfo.
        baiduMap = MapViews.initMap(mMapView);
        bindSupervision(mSupervision);
    }

    /**
     * 显示工单信息
     */
    private void bindSupervision(HireSupervision item) {
        // 显示基本信息
        a(R.id.supervision_detail_avatar).a(ThumbnailUrl.withThumbnailSuffix(item.HeadUrl));
        a(R.id.supervision_detail_title).a_(item.Name);
        a(R.id.supervision_detail_type).a_(getString(Category2.fromCode(item.ProfessionId).labelRes));
        a(R.id.supervision_detail_distance).a_(LocationUtils.geometryDistanceText(item.WorkPlaceBaiduLngLat));
    }

    /**
     * Delegates to loadSupervisionInfo. b passes that result to showInfo, and c tests it with
     * hasNoTracks.
     */
    @Override
    public Object D() {
        return loadSupervisionInfo();
    }

    @Override
    public void b(Object object) {
        showInfo((SupervisionInfo) object);
    }

    @Override
    public boolean c(Object object) {
        return hasNoTracks((SupervisionInfo) object);
    }

    /**
     * 日期选择
     */
    @BindClick(R.id.supervision_detail_pickdate)
    public void onClick() {
        if (supervisionInfo != null && selectedDay != null) {
            // 生成可选日期
            Calendar cal = Calendar.getInstance();
            // Days are stepped from FirstDay, keeping its time of day, and added while not after
            // LastDay.
            cal.setTime(supervisionInfo.FirstDay);
            List<String> dayList = new ArrayList<>();
            while (!cal.getTime().after(supervisionInfo.LastDay)) {
                dayList.add(AfDateFormat.c.format(cal.getTime()));
                cal.add(Calendar.DAY_OF_MONTH, 1);
            }
            // For example, FirstDay on the 1st at 09:00 and LastDay on the 3rd at 08:00 list the
            // 1st and the 2nd, because the 3rd at 09:00 is after LastDay; this check then appends
            // the 3rd.
            String lastDay = AfDateFormat.c.format(supervisionInfo.LastDay);
            if (dayList.isEmpty() || !dayList.get(dayList.size() - 1).equals(lastDay)) {// 最后一个
                dayList.add(lastDay);
            }

            // 选择
            AndFrame.a(getContext())
                    .a("选择日期", dayList.toArray(new String[dayList.size()]),
                            (dialog, which) -> onDayPicked(dayList, dialog, which));
        } else {
            // Shown while nothing is loaded yet, when either supervisionInfo or selectedDay is
            // still null.
            a("数据加载失败");
        }
    }

    /**
     * 用户选择了某一天
     */
    void onDayPicked(List<String> dayList, DialogInterface dialog, int which) {
        // Picking the same day again only shows a message. A new day is stored before u(), so
        // later calls to loadSupervisionInfo and showInfo take their day branch.
        if (!TextUtils.equals(dayList.get(which), selectedDay)) {
            selectedDay = dayList.get(which);
            u();// 刷新数据
            a(R.id.supervision_detail_date).a_(selectedDay);
        } else {
            a("选择日期未改变");
        }
    }

    @Override
    public void H() {
        super.H();
        // The map stays hidden after super.H() until drawTracks has points to show.
        mMapView.setVisibility(View.GONE);
    }

    public SupervisionInfo loadSupervisionInfo() {
        // The server lookup runs only here. In the day branch, a null reply leaves LastDayTracks
        // null, and the sort below is skipped.
        if (selectedDay == null || supervisionInfo == null) {// 第一次加载时执行
            // 从服务端提取指定工单的监管信息
            supervisionInfo = SupervisionInfoApi.findSupervisionInfoByOrderId(mSupervision.Id);
        } else {// 更换日期后执行
            // Tracks are refetched whether or not the server sent ServiceInfo.
            supervisionInfo.LastDayTracks = WorkTrackApi.findAllRecordByDayAndOrderId(selectedDay, mSupervision.Id);
        }

        // 没有查询到监管信息时，用工单信息构造
        if (supervisionInfo == null) {
            // Fallback: the order time becomes FirstDay, the current time becomes LastDay, and the
            // track list is empty, so hasNoTracks returns true for it; the header copies the
            // passed supervision.
            supervisionInfo = new SupervisionInfo();
            supervisionInfo.FirstDay = mSupervision.Time;
            supervisionInfo.LastDay = new Date();
            supervisionInfo.LastDayTracks = new ArrayList<>();

            supervisionInfo.ServiceInfo = new FindService();
            supervisionInfo.ServiceInfo.Name = mSupervision.Name;
            supervisionInfo.ServiceInfo.NickName = mSupervision.NickName;
            supervisionInfo.ServiceInfo.PersonName = mSupervision.PersonName;
            supervisionInfo.ServiceInfo.WorkPlaceBaiduLngLat = mSupervision.WorkPlaceBaiduLngLat;
            supervisionInfo.ServiceInfo.HeadUrl = mSupervision.HeadUrl;
            supervisionInfo.ServiceInfo.ProfessionId = mSupervision.ProfessionId;
        }

        // 按工作时间倒序
        if (supervisionInfo.LastDayTracks != null) {
            // The comparator puts the newest track first, so the list and the arcs run backwards
            // in time.
            Collections.sort(supervisionInfo.LastDayTracks, HireSupervisionDetailActivity::compareTrackTime);
        }
        return supervisionInfo;
    }

    /** 按时间倒序比较 */
    static int compareTrackTime(WorkTrack l, WorkTrack r) {
        // A null time on either side compares as equal. Otherwise, for tracks at 10:00 and 12:00,
        // compare(10:00, 12:00) is positive, which places 12:00 first.
        if (l.Time == null || r.Time == null) {
            return 0;
        } else {
            return (r.Time).compareTo(l.Time);
        }
    }

    /**
     * 接单详情没轨迹记录的处理操作
     */
    public boolean hasNoTracks(SupervisionInfo info) {
        // For a null info, a dialog explains that the order was deleted, and its button closes the
        // screen through onConfirmExit.
        if (info == null) {
            AndFrame.a(getContext())
                    .a("提示",
                            "订单信息已经被删除，无法获取监管信息。",
                            "我知道了",
                            this::onConfirmExit);
        }
        // True for a null info, a null track list or an empty track list.
        return info == null || info.LastDayTracks == null || info.LastDayTracks.size() == 0;
    }

    /**
     * 退出Activity
     */
    void onConfirmExit(DialogInterface dialog, int which) {
        m().finish();
    }

    /**
     * 更新界面
     */
    public void showInfo(SupervisionInfo supervisionInfo) {
        // A null selectedDay means the first result: bindInfo fills everything. Afterwards only
        // the track list and map are redrawn.
        if (selectedDay == null) {
            // 第一次加载时执行
            bindInfo(supervisionInfo);
        } else {
            // 更换日期后执行
            drawTracks(supervisionInfo.LastDayTracks);
        }
    }

    private void bindInfo(SupervisionInfo supervisionInfo) {
        // With tracks, the screen draws them, refreshes the header from ServiceInfo and selects
        // LastDay. Without tracks, it selects FirstDay and calls F().
        if (supervisionInfo.LastDayTracks != null && supervisionInfo.LastDayTracks.size() > 0) {
            // 绘制轨迹
            drawTracks(supervisionInfo.LastDayTracks);

            // 监管信息更新
            if (supervisionInfo.ServiceInfo != null) {
                FindService findService = supervisionInfo.ServiceInfo;
                a(R.id.supervision_detail_avatar).a(ThumbnailUrl.withThumbnailSuffix(findService.HeadUrl));
                a(R.id.supervision_detail_title).a_(findService.Name);
                a(R.id.supervision_detail_type)
                        .a_(getString(Category2.fromCode(findService.ProfessionId).labelRes));
                a(R.id.supervision_detail_distance)
                        .a_(LocationUtils.geometryDistanceText(findService.WorkPlaceBaiduLngLat));
            }

            // 更新为最后工作日
            selectedDay = AfDateFormat.c.format(supervisionInfo.LastDay);
            a(R.id.supervision_detail_date).a_(selectedDay);
        } else {
            selectedDay = AfDateFormat.c.format(supervisionInfo.FirstDay);
            a(R.id.supervision_detail_date).a_(selectedDay);
            F();
        }
    }

    /**
     * 绘制轨迹
     */
    private void drawTracks(List<WorkTrack> tracks) {
        // 轨迹列表
        trackAdapter = new TrackListAdapter(this, tracks);
        // The list adapter is replaced even for a null or empty list; in that case the map and its
        // overlays are left as they were.
        mListView.setAdapter(trackAdapter);

        // 轨迹地图
        if (baiduMap != null && tracks != null && !tracks.isEmpty()) {
            mMapView.setVisibility(View.VISIBLE);
            baiduMap.clear();
            BitmapDescriptor mark = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_focuse_mark);

            // Bounds are collected over the located points only, so the camera fits every marker
            // drawn.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            LatLng old = null;
            for (WorkTrack track : tracks) {
                if (track.WorkPlaceBaiduLngLat != null) {
                    LatLng point = track.WorkPlaceBaiduLngLat.toLatLng();
                    MarkerOptions option = new MarkerOptions().position(point).icon(mark).title(track.Id);
                    baiduMap.addOverlay(option);
                    // Arcs join consecutive located tracks that DistanceUtil puts more than 10
                    // apart, so near-identical positions get a marker but no arc.
                    if (old != null && DistanceUtil.getDistance(old, point) > 10) {
                        // The arc passes through the plain average of both coordinates; for
                        // example, (30.0, 120.0) and (30.2, 120.4) give (30.1, 120.2).
                        LatLng mid = new LatLng((old.latitude + point.latitude) / 2, (old.longitude + point.longitude) / 2);
                        ArcOptions arcOption = new ArcOptions().points(old, mid, point)
                                .width(5)
                                .color(getResources().getColor(R.color.colorPrimaryDark));
                        baiduMap.addOverlay(arcOption);
                    }
                    builder.include(point);
                    old = point;
                }
            }
            // A non-null old means at least one point went into the builder, so bounds can be
            // built; with no located tracks the camera is not moved.
            if (old != null) {
                LatLngBounds bounds = builder.build();
                MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(bounds);
                baiduMap.animateMapStatus(update);
            }
        }
    }

    /**
     * 列表适配器
     */
    private class TrackListAdapter extends AfListAdapter<WorkTrack> {

        public TrackListAdapter(Context context, List<WorkTrack> data) {
            super(context, data);
        }

        @Override
        public ItemViewer<WorkTrack> a(int viewType) {
            return new AfItemViewer<WorkTrack>(R.layout.listitem_worktrack) {
                @Override
                public void a(WorkTrack item, int i) {
                    TimelineView timelineView = (TimelineView) a(R.id.worktrack_timeline)
                            .a(new int[0]);
                    // The line style comes from the row position among trackAdapter.getCount()
                    // rows, so the first and last rows can draw different line ends.
                    timelineView.initLine(TimelineView.getTimeLineViewType(i, trackAdapter.getCount()));
                    a(R.id.worktrack_address).a_(LocationUtils.stripCityPrefix(item.WorkPlace));
                    a(R.id.worktrack_time).a_(AfDateFormat.b(item.Time));
                    // AttendanceType supplies both the label and the text colour for the track's
                    // Type.
                    a(R.id.worktrack_type).a_(AttendanceType.labelOf(item.Type)).c(AttendanceType.colorOf(item.Type));
                }
            };
        }
    }
}
