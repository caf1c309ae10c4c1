/*
 * Shows one work record, loads its attendance tracks and order evaluation, and switches the page
 * between not-started, in-progress and finished panels. D() delegates to loadTracksAndEvaluate,
 * which sets tracks, hasTracks and evaluate as side effects. The overrides a, b and c pass the
 * result to refreshView, showTracks and isTrackListEmpty, which mostly read those fields instead
 * of the argument. The start, sign-in/out and finish handlers each build a WorkTrack with order
 * id, time, device model and place, send it through WorkTrackApi, and on success show the result
 * at the top of the list. Starting adds the order to WorkTrackManager and finishing removes it.
 */
package com.yx.worker.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import com.andframe.AndFrame;
import com.andframe.annotation.MustLogined;
import com.andframe.annotation.inject.InjectExtra;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.pager.status.StatusContentViewId;
import com.andframe.annotation.pager.status.StatusEmpty;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindView;
import com.andframe.annotation.view.BindViewModule;
import com.andframe.api.query.FluentViewQuery;
import com.andframe.cache.NamedCache;
import com.andframe.exception.AfExceptionHandler;
import com.andframe.feature.AfIntent;
import com.andframe.impl.pager.RefreshWrapper;
import com.andframe.task.AfHandlerTask;
import com.andframe.task.AfTask;
import com.andframe.task.ResultTask;
import com.andframe.util.AfDateFormat;
import com.valnora.a.BinderAdapter;
import com.valnora.activity.BaseLoadActivity;
import com.valnora.annotation.BindTitle;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.valnora.b.ItemBinder;
import com.vipul.hp_hp.timelineview.TimelineView;
import com.yx.worker.R;
import com.yx.worker.api.OrderEvaluateApi;
import com.yx.worker.api.WorkTrackApi;
import com.yx.worker.application.App;
import com.yx.worker.application.WorkTrackManager;
import com.yx.worker.dictionary.AttendanceType;
import com.yx.worker.model.JobOrder;
import com.yx.worker.model.OrderEvaluate;
import com.yx.worker.model.WorkTrack;
import com.yx.worker.model.entity.Contacts;
import com.yx.worker.model.entity.LoginUser;
import com.yx.worker.model.entity.WorkRecord;
import com.yx.worker.module.EvaluateView;
import com.yx.worker.util.ThumbnailUrl;
import com.yx.worker.util.LocationUtils;

import java.util.Collections;
import java.util.Date;
import java.util.List;

@MustLogined(UserLoginActivity.class)
@BindLayout(R.layout.activity_work_detail)
@StatusEmpty(message = "暂无签到记录")
@StatusContentViewId(R.id.work_detail_tracklist)
@BindTitle(R.string.activity_work_detail)
@StatusBarPaddingType(Toolbar.class)
public class WorkDetailActivity extends BaseLoadActivity implements ItemBinder<WorkTrack> {

    /**
     * 传入参数所含信息
     */
    @InjectExtra(value = "EXTRA_DATA", necessary = true)
    WorkRecord mWorkRecord = null;

    /**
     * Employer evaluation panel: it shows the "我要评价" button while no employer evaluation exists,
     * and otherwise the evaluation, including one returned from AddEvaluateActivity.
     */
    @BindViewModule(R.id.work_detail_evaluate_employer)
    private EvaluateView mMeEmployer = null;

    @BindViewModule(R.id.work_detail_evaluate_worker)
    private EvaluateView mMeWorker = null;

    @BindView(R.id.work_detail_tracklist)
    private ListView mLvTrack;

    /**
     * Newest-first track list. It is replaced by the load and by the start handler, and reset from
     * trackAdapter after each added track so it stays the adapter's list.
     */
    List<WorkTrack> tracks;
    /**
     * Chooses between the in-progress and not-started panels in refreshView; code here only ever
     * sets it to true.
     */
    Boolean hasTracks = false;
    private Boolean orderEnded = false;
    private BinderAdapter<WorkTrack> trackAdapter;
    private OrderEvaluate evaluate;
    /**
     * Keys are "Signinout" plus the order id, and values are the Date of the last start, sign-in
     * or sign-out. A missing key reads as Date(0), so the first sign-in of an order is never held
     * back.
     */
    NamedCache signInStore = NamedCache.a("Signinout");
    /**
     * Read once when the activity object is built; its Id goes into the evaluation order and the
     * object into the track query.
     */
    private LoginUser loginUser = App.get().getLoginUser();

    /**
     * 加载签到记录和评价数据
     */
    @Override
    public Object D() {
        return loadTracksAndEvaluate();
    }

    @Override
    public void a(Object o) {
        refreshView((OrderEvaluate) o);
    }

    @Override
    public void b(Object o) {
        showTracks((OrderEvaluate) o);
    }

    @Override
    public boolean c(Object o) {
        return isTrackListEmpty((OrderEvaluate) o);
    }

    /**
     * 生命周期开始-初始化数据
     */
    @Override
    public void onViewCreated() {
        super.onViewCreated();

        // fillHeader sets orderEnded and hasTracks from the record, and refreshView depends on
        // both; initViews then hides every state panel until refreshView picks one.
        fillHeader();

        initViews();
    }

    @Override
    public RefreshWrapper a(View view) {
        return null;
    }

    /**
     * 填充头部数据
     */
    private void fillHeader() {
        // Either flag marks the order as ended, and an ended order counts as having tracks even
        // before any are loaded.
        orderEnded = mWorkRecord.OrderEnded || mWorkRecord.Ended;
        hasTracks = hasTracks || orderEnded;
        a(R.id.work_detail_name).a_(mWorkRecord.Employer + "（雇主）");
        a(R.id.work_detail_time).a_(AfDateFormat.c.format(mWorkRecord.JobTime));
        a(R.id.work_detail_phone).a_(mWorkRecord.Mobile);
        a(R.id.work_detail_address).a_(mWorkRecord.WorkPlace);
        a(R.id.work_detail_description).a_(mWorkRecord.Description);
        a(R.id.work_detail_avatar).a(ThumbnailUrl.withThumbnailSuffix(mWorkRecord.HeadUrl));
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        hideAllPanels();
        mMeWorker.j_();
        mMeEmployer.j_();
    }

    private void showEvaluateButton() {
        mMeEmployer.c();
        mMeEmployer.showTip("我要评价");
        mMeEmployer.setOnPublishClickListener(this::openEvaluate);
    }

    void openEvaluate(View view) {
        Contacts contacts = new Contacts();
        contacts.Id = mWorkRecord.EmployerId;
        contacts.Name = mWorkRecord.Employer;
        contacts.HeadUrl = mWorkRecord.HeadUrl;
        contacts.Mobile = mWorkRecord.Mobile;
        contacts.WorkPlaceBaiduLngLat = mWorkRecord.WorkPlaceBaiduLngLat;

        JobOrder order = new JobOrder();
        order.Id = mWorkRecord.OrderId;
        order.UserId = loginUser.Id;

        // Request code 10 is matched in the result handler, which puts the returned evaluation
        // into the employer panel.
        a(AddEvaluateActivity.class, 10, "EXTRA_DATA", contacts, "EXTRA_MAIN", order);
    }



    @BindClick({R.id.work_detail_viewdiary, R.id.work_detail_nodiary})
    public void onDiaryClick(View view) {
        // The view-diary view passes true as EXTRA_DEPUTY and the no-diary view passes false.
        boolean deputy = view.getId() == R.id.work_detail_viewdiary;
        a(WorkDiaryActivity.class, "EXTRA_MAIN", mWorkRecord, "EXTRA_DEPUTY", deputy);
    }


    @BindClick(R.id.work_detail_finish)
    public void onFinishClick(View view) {
        DialogInterface.OnClickListener listener = this::finishWork;
        // finishWork is passed together with the "完工" label, and the "点错了" label gets a null
        // listener.
        AndFrame.a(getContext()).a("确认", "确定要标记为完工状态吗？如果标记将无法更改！", "点错了", null, "完工", listener);
    }

    void finishWork(final DialogInterface dialog, final int which) {
        c("正在完工...");
        a(new ResultTask() {

            @Override
            protected void a(Object o) {
                WorkTrack track = (WorkTrack) o;
                WorkDetailActivity.this.o();
                if (k()) {
                    // trackAdapter exists only if showTrackList once had a non-empty list; without
                    // it the new track is not shown and an exception is reported instead.
                    if (trackAdapter != null) {
                        trackAdapter.add(0, track);
                        tracks = trackAdapter.d_();
                    } else {
                        AfExceptionHandler.c(new Exception("签到数据显示逻辑异常"), "打工详情-异常预测");
                    }

                    // The finished panels take over, and the order is dropped from
                    // WorkTrackManager.
                    showFinishedState();
                    WorkTrackManager.removeOrder(mWorkRecord.OrderId);
                } else {
                    WorkDetailActivity.this.a(a("完工失败"));
                }
            }

            @Override
            protected Object f_() {
                return g();
            }

            protected WorkTrack g() {
                WorkTrack track = new WorkTrack();
                track.OrderId = mWorkRecord.OrderId;
                track.Time = new Date();
                track.DeviceDescrption = Build.MODEL;
                LocationUtils.fillWorkPlace(track);

                track.Type = AttendanceType.Finish.flag;
                return WorkTrackApi.finish(track);
            }
        });
    }

    @BindClick({R.id.work_detail_signout, R.id.work_detail_signin})
    public void onSigninoutClick(final View view) {
        if (p()) {
            b((CharSequence) "稍后再试...");
        } else {
            a(new ResultTask() {

                @Override
                protected void a(Object o) {
                    WorkTrack track = (WorkTrack) o;
                    WorkDetailActivity.this.o();
                    if (k()) {
                        if (trackAdapter != null) {
                            trackAdapter.add(0, track);
                            tracks = trackAdapter.d_();
                        } else {
                            AfExceptionHandler.c(new Exception("签到数据显示逻辑异常"), "打工详情-异常预测");
                        }
                        WorkDetailActivity.this.a("提交成功");
                    } else {
                        WorkDetailActivity.this.a(a("提交失败"));
                    }
                }

                @Override
                protected Object f_() {
                    return g();
                }

                // 距上次签到/签退不足五分钟时不提交
                @Override
                protected boolean c() {
                    // Trace: with a stamp at 10:00:00, a tap at 10:04:59 gives 299000 ms, which is
                    // refused; at 10:05:00 exactly 300000 ms passes.
                    Date lastTime = signInStore.a("Signinout" + mWorkRecord.OrderId, new Date(0));
                    if (System.currentTimeMillis() - lastTime.getTime() < 300000) {
                        WorkDetailActivity.this.a("距离上次签退签到时间小于五分钟，稍后再试");
                        return false;
                    } else {
                        WorkDetailActivity.this.c("正在提交...");
                        return super.c();
                    }
                }

                protected WorkTrack g() {
                    WorkTrack track = new WorkTrack();
                    track.OrderId = mWorkRecord.OrderId;
                    track.Time = new Date();
                    track.DeviceDescrption = Build.MODEL;
                    LocationUtils.fillWorkPlace(track);

                    WorkTrack result;
                    // The tapped view picks the type: the sign-in view sends SignIn and any other
                    // view, here the sign-out view, sends SignOut.
                    if (view.getId() == R.id.work_detail_signin) {
                        track.Type = AttendanceType.SignIn.flag;
                        result = WorkTrackApi.signIn(track);
                    } else {
                        track.Type = AttendanceType.SignOut.flag;
                        result = WorkTrackApi.signOut(track);
                    }
                    // The stamp is written only after the API call returns, so a call that throws
                    // keeps the old time and does not start a new wait.
                    signInStore.a("Signinout" + mWorkRecord.OrderId, (Object) new Date());
                    return result;
                }
            });
        }
    }

    @BindClick(R.id.work_detail_start)
    public void onStartClick(View view) {
        c("正在开工...");
        a(new AfHandlerTask() {
            @Override
            protected void f() {
                WorkTrack track = new WorkTrack();
                track.OrderId = mWorkRecord.OrderId;
                track.Time = new Date();
                track.Type = AttendanceType.Start.flag;
                track.DeviceDescrption = Build.MODEL;
                LocationUtils.fillWorkPlace(track);
                // The returned list replaces tracks whole and is sorted newest first. Stamping the
                // throttle here means a sign-in right after starting must wait five minutes.
                tracks = WorkTrackApi.beginConstruction(track);
                Collections.sort(tracks, WorkDetailActivity::compareTrackTime);
                hasTracks = true;
                signInStore.a("Signinout" + mWorkRecord.OrderId, (Object) new Date());
            }

            @Override
            protected void e() {
                WorkDetailActivity.this.o();
                if (k()) {
                    // On success the start view gives way to the in-progress buttons and the track
                    // list, and WorkTrackManager starts tracking the order.
                    WorkDetailActivity.this.a(R.id.work_detail_start).a();
                    showInProgressState();
                    showTrackList(tracks);
                    // The anonymous JobOrder sets only Id, in its instance initializer.
                    WorkTrackManager.addOrder(new JobOrder() {
                        {
                            Id = mWorkRecord.OrderId;
                        }
                    });
                } else {
                    WorkDetailActivity.this.a(a("开工失败"));
                }
            }
        });
    }

    /**
     * 页面触发返回事件并携带数据
     */
    @Override
    protected void a(AfIntent data, int requestCode, int resultCode) {

        if (resultCode == Activity.RESULT_OK) {
            // Only request code 10 is handled here; super receives every result.
            switch (requestCode) {
                case 10: {
                    // 雇主评价
                    OrderEvaluate evaluate = data.a("EXTRA_RESULT", OrderEvaluate.class);
                    mMeEmployer.showEmployerEvaluate(evaluate, true);
                }
            } // switch end
        }
        super.a(data, requestCode, resultCode);
    }

    public void a(FluentViewQuery<? extends FluentViewQuery> holder, WorkTrack track, int position) {
        ((TimelineView) holder.a(R.id.worktrack_timeline).a(new int[0])).initLine(TimelineView.getTimeLineViewType(position, trackAdapter.getCount()));
        holder.a(R.id.worktrack_address).a_(LocationUtils.stripCityPrefix(track.WorkPlace));
        holder.a(R.id.worktrack_time).a_(AfDateFormat.b(track.Time));
        // Both the label and the text colour come from track.Type.
        holder.a(R.id.worktrack_type).a_(AttendanceType.labelOf(track.Type)).c(AttendanceType.colorOf(track.Type));
    }


    public OrderEvaluate loadTracksAndEvaluate() {
        // hasTracks is only set, never cleared, so a later empty load keeps an earlier true value.
        tracks = WorkTrackApi.findAllRecordByJobAndWorker(mWorkRecord, loginUser);
        if (tracks != null && tracks.size() > 0) {
            hasTracks = true;
            Collections.sort(tracks, WorkDetailActivity::compareTrackTime);
        }
        // The stored field and the returned value are the same object, so refreshView's
        // this.evaluate matches what the overrides pass in.
        return evaluate = OrderEvaluateApi.findByJobOrderId(mWorkRecord.OrderId);
    }

    /**
     * 签到记录排序比较器（按时间倒序）
     */
    static int compareTrackTime(WorkTrack lhs, WorkTrack rhs) {
        // A track without a Time compares equal to any other, leaving its place to the sort.
        // Otherwise the later time comes first: 10:05 sorts before 10:00.
        if (lhs.Time == null || rhs.Time == null) {
            return 0;
        }
        return rhs.Time.compareTo(lhs.Time);
    }

    public boolean isTrackListEmpty(OrderEvaluate orderEvaluate) {
        return tracks == null || tracks.size() == 0;
    }

    public void showTracks(OrderEvaluate orderEvaluate) {
        showTrackList(tracks);
    }

    /**
     * Ended order: finished panels, then the evaluate button if there is no evaluation or no
     * EvaluateEmployerTime, otherwise the employer evaluation, and the worker panel only when
     * EvaluateServiceTime is set. Not ended: in-progress when hasTracks is true, otherwise
     * not-started.
     */
    public void refreshView(OrderEvaluate evaluate) {
        super.a(evaluate);
        if (orderEnded) {
            showFinishedState();
            if (this.evaluate == null) {
                showEvaluateButton();
            } else {
                if (this.evaluate.EvaluateEmployerTime != null) {
                    mMeEmployer.c();
                    mMeEmployer.showEmployerEvaluate(this.evaluate, true);
                } else {
                    showEvaluateButton();
                }

                if (this.evaluate.EvaluateServiceTime != null) {
                    mMeWorker.c();
                    mMeWorker.showServiceEvaluate(this.evaluate, false);
                }
            }
        } else if (hasTracks) {
            showInProgressState();
        } else {
            showNotStartedState();
        }
    }

    private void hideAllPanels() {
        a(R.id.work_detail_start).a();
        a(R.id.work_detail_viewdiary).a();
        a(R.id.work_detail_sign_lyt).a();
        a(R.id.work_detail_finish_lyt).a();
        a(R.id.work_detail_tracklist_lyt).a();
    }

    private void showFinishedState() {
        a(R.id.work_detail_start).a();
        a(R.id.work_detail_sign_lyt).a();
        a(R.id.work_detail_finish_lyt).a();
        a(R.id.work_detail_viewdiary).c();

    }

    /**
     * Always hides the start view and shows the list container; an adapter is built only for a
     * non-empty list, and G() or F() is called depending on that.
     */
    private void showTrackList(List<WorkTrack> tracks) {
        a(R.id.work_detail_start).a();
        a(R.id.work_detail_tracklist_lyt).c();
        if (tracks != null && tracks.size() > 0) {
            mLvTrack.setAdapter(trackAdapter = new BinderAdapter<WorkTrack>(this, tracks, this, R.layout.listitem_worktrack));
            G();
        } else {
            F();
        }
    }

    /**
     * The start view and the list container are left as they are.
     */
    private void showInProgressState() {
        a(R.id.work_detail_viewdiary).a();
        a(R.id.work_detail_sign_lyt).c();
        a(R.id.work_detail_finish_lyt).c();
    }

    private void showNotStartedState() {
        a(R.id.work_detail_viewdiary).a();
        a(R.id.work_detail_sign_lyt).a();
        a(R.id.work_detail_finish_lyt).a();
        a(R.id.work_detail_tracklist_lyt).a();
        a(R.id.work_detail_start).c();
    }

}
