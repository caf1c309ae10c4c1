/*
 * Shows one worker reservation, loaded by ID, and lets the user accept it, refuse it, or open its
 * order diary. loadReserve fetches the reservation and keeps it in mReserve, and bindReserve fills
 * the views and picks one of several button states from the reservation's order, handle times and
 * accept flags. Later, onClick decides what a tap does by reading the submit button's current
 * text, so the show*State labels and the strings in onClick must match exactly. Accepting or
 * refusing goes through a confirmation dialog and then DealReserveTask, which calls the server
 * and, on an accepted order, writes it back into mReserve.Order and switches the button state.
 */
package com.yx.worker.activity;

import android.content.DialogInterface;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.andframe.AndFrame;
import com.andframe.annotation.MustLogined;
import com.andframe.annotation.inject.InjectExtra;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindClick;
import com.andframe.exception.AfExceptionHandler;
import com.andframe.impl.pager.StatusLayouter;
import com.andframe.task.ParamTask;
import com.andframe.util.AfDateFormat;
import com.andframe.util.JsonUtil;
import com.valnora.activity.BaseLoadActivity;
import com.valnora.annotation.BindTitle;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.yx.worker.R;
import com.yx.worker.api.JobReserveApi;
import com.yx.worker.application.App;
import com.yx.worker.dictionary.Category2;
import com.yx.worker.model.JobOrder;
import com.yx.worker.model.entity.Order;
import com.yx.worker.model.entity.WorkerReserve;
import com.yx.worker.util.LocationUtils;
import com.yx.worker.util.PriceFormat;
import com.yx.worker.util.ThumbnailUrl;

/**
 * 用户确认预约的Activity
 */
@MustLogined(UserLoginActivity.class)
@BindLayout(R.layout.activity_reserve_worker)
@StatusBarPaddingType(Toolbar.class)
@BindTitle(R.string.activity_reserve_worker)
public class ReserveWorkerActivity extends BaseLoadActivity {

    /**
     * The reservation ID from the EXTRA_DATA extra; loadReserve looks the reservation up with it.
     */
    @InjectExtra("EXTRA_DATA")
    private String mReserveId = null;

    /**
     * Optional title. When it is non-empty, onViewCreated writes it into the title bar, and
     * bindReserve later reads that title bar text to decide whether to relabel the fields for an
     * invitation.
     */
    @InjectExtra(value = "EXTRA_TITLE", necessary = false)
    private String mTitle = null;

    /**
     * Set by loadReserve and read by onClick and DealReserveTask. Accepting stores the returned
     * order in its Order field, so a later diary click uses the fresh order.
     */
    private WorkerReserve mReserve;

    @Override
    public Object D() {
        // Returns the loaded reservation, and loadReserve also stores it in mReserve.
        return loadReserve();
    }

    @Override
    public void b(Object data) {
        updateReserve((WorkerReserve) data);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        if (!TextUtils.isEmpty(mTitle)) {
            a(R.id.titlebar_title).a_(mTitle);
        }
    }

    @Override
    public StatusLayouter b(View view) {
        return super.b(a(R.id.reserve_worker_content).<View>b(new int[0]));
    }

    @BindClick({R.id.reserve_worker_submit, R.id.reserve_worker_lyt, R.id.reserve_worker_refuse})
    public void onClick(View view) {
        // The branch depends on the label the state methods wrote. For example, after
        // showPendingState the text is 确认预约 and the accept dialog opens. After showWaitingState it
        // is 等待对方处理, which matches neither branch, so the tap does nothing.
        if (view.getId() == R.id.reserve_worker_submit) {
            String text = a(R.id.reserve_worker_submit).e().toString();
            // The refused label leads back to the accept dialog, so a refusal can be reversed by
            // accepting.
            if ("确认预约".equals(text) || "您已拒绝，点击反悔".equals(text)) {
                AndFrame.a(getContext())
                        .a("提示", "确定要接受预约吗？接受之后对方将会收到预约消息。", "点错了", null, "确认"
                                , this::acceptReserve);
            } else if ("用工日记".equals(text) || "查看订单（已结束）".equals(text)) {
                // mReserve.Order is passed to JsonUtil.b with Order.class. The result then gets
                // its workplace, location, radius and contact fields from ServiceInfo before it is
                // handed on with HireDiaryActivity.class under EXTRA_DATA.
                Order order = JsonUtil.b(mReserve.Order, Order.class);
                order.WorkPlace = mReserve.ServiceInfo.WorkPlace;
                order.WorkPlaceBaiduLngLat = mReserve.ServiceInfo.WorkPlaceBaiduLngLat;
                order.WorkPlaceRadius = mReserve.ServiceInfo.WorkPlaceRadius;
                order.WorkPlaceRawLngLat = mReserve.ServiceInfo.WorkPlaceRawLngLat;
                order.HeadUrl = mReserve.ServiceInfo.HeadUrl;
                order.Name = mReserve.ServiceInfo.Name;
                order.NickName = mReserve.ServiceInfo.NickName;
                order.Mobile = mReserve.ServiceInfo.Mobile;
                order.PersonName = mReserve.ServiceInfo.PersonName;
                a(HireDiaryActivity.class, "EXTRA_DATA", order);
            }
        } else if (view.getId() == R.id.reserve_worker_lyt) {
            // Tapping the worker block hands the worker's ServiceInfo and the Job with
            // WorkerDetailActivity.class.
            a(WorkerDetailActivity.class, 0, "EXTRA_DATA", mReserve.ServiceInfo, "EXTRA_DEPUTY", mReserve.Job);
        } else {
            // The only remaining bound ID is the refuse button.
            AndFrame.a(getContext())
                    .a("提示", "确定要拒绝吗？拒绝之后对方将会收到拒绝消息。", "点错了", null, "确认"
                            , this::refuseReserve);
        }
    }

    final void acceptReserve(DialogInterface dialog, int which) {
        // true marks acceptance, because each DealReserveTask callback casts its input to Boolean
        // and uses it as the accept flag.
        a(true, new DealReserveTask());
    }

    void refuseReserve(DialogInterface dialog, int which) {
        a(false, new DealReserveTask());
    }

    /**
     * Carries the accept flag through three callbacks: prepareDeal, then dealReserve, which calls
     * the server, then onDealResult, which updates the screen. mOrder passes the server's answer
     * from the second step to the third.
     */
    class DealReserveTask extends ParamTask.AbstractParamCallback {
        /**
         * Filled by dealReserve; it is null when the server returned no order.
         */
        JobOrder mOrder;

        @Override
        public boolean a(Object in) {
            return prepareDeal((Boolean) in);
        }

        @Override
        public void e(Object in) {
            dealReserve((Boolean) in);
        }

        @Override
        public void a(Object in, ParamTask task) {
            onDealResult((Boolean) in, task);
        }

        public boolean prepareDeal(Boolean accept) {
            ReserveWorkerActivity.this.c("正在提交...");
            return super.a(accept);
        }

        public void dealReserve(Boolean accept) {
            // Sends the logged-in user, the current reservation and the flag. For a refusal the
            // returned order is not used.
            mOrder = JobReserveApi.dealWidthByEmployerAndService(App.get().getLoginUser(), mReserve, accept);
        }

        public void onDealResult(Boolean accept, ParamTask task) {
            ReserveWorkerActivity.this.o();
            if (b()) {
                // An accepted deal with an order shows the order state. Without an order, the
                // problem is reported and the submit area is hidden, because no label would make
                // sense.
                if (accept) {
                    if (mOrder != null) {
                        showOrderState(mReserve.Order = mOrder);
                        ReserveWorkerActivity.this.a("处理成功");
                    } else {
                        AfExceptionHandler.c(new Exception("没有返回订单信息"), "DealWidthReserveTask");
                        ReserveWorkerActivity.this.a("服务器没有返回订单信息");
                        hideSubmitLayout();
                    }
                } else {
                    // After a refusal the button reads 您已拒绝，点击反悔, which onClick turns back into
                    // the accept dialog.
                    showRefusedState();
                }
            } else {
                ReserveWorkerActivity.this.a(a("提交失败"));
            }
        }
    }

    private void bindReserve(WorkerReserve reserve) {
        // A null reservation or a null Job is treated as deleted and handled in the else branch.
        if (reserve != null && reserve.Job != null) {
            a(R.id.reserve_worker_avatar)
                    .a(ThumbnailUrl.withThumbnailSuffix(reserve.ServiceInfo.HeadUrl));
            a(R.id.reserve_worker_job_detail)
                    .a_(reserve.Job.Description);
            a(R.id.reserve_worker_title)
                    .a_(reserve.ServiceInfo.Name);
            a(R.id.reserve_worker_distance)
                    .a_(LocationUtils.geometryDistanceText(reserve.ServiceInfo.WorkPlaceBaiduLngLat));
            a(R.id.reserve_worker_worktype)
                    .a_(getString(Category2.fromCode(reserve.Job.ProfessionId).labelRes));
            a(R.id.reserve_worker_price)
                    .a_(PriceFormat.reservePriceText(reserve));
            // The time shown prefers WorkerHandleTime, then EmployerHandleTime, then Time. For
            // example, when both handle times are set, the worker's time wins.
            if (reserve.WorkerHandleTime != null) {
                a(R.id.reserve_worker_time).a_(AfDateFormat.b(reserve.WorkerHandleTime));
            } else if (reserve.EmployerHandleTime != null) {
                a(R.id.reserve_worker_time).a_(AfDateFormat.b(reserve.EmployerHandleTime));
            } else if (reserve.Time != null) {
                a(R.id.reserve_worker_time).a_(AfDateFormat.b(reserve.Time));
            }

            // An invitation title relabels the fields and shows EmployerHandleTime even when
            // WorkerHandleTime exists.
            if (a(R.id.titlebar_title).e().toString().contains("邀请")) {
                a(R.id.reserve_worker_tip).a_("邀请工人");
                a(R.id.reserve_worker_time_tip).a_("邀请时间");
                if (reserve.EmployerHandleTime != null) {
                    a(R.id.reserve_worker_time).a_(AfDateFormat.b(reserve.EmployerHandleTime));
                }
            }
            // The checks run in order and the first match wins: an existing order, then employer
            // not handled (pending), employer refused, worker not handled (waiting), worker
            // refused. For example, an employer accept with a null WorkerHandleTime gives the
            // waiting state. Both sides accepting with no order is reported as lost order data,
            // and the buttons are hidden.
            if (reserve.Order != null) {
                showOrderState(reserve.Order);
            } else if (reserve.EmployerHandleTime == null) {
                showPendingState();
            } else if (!reserve.EmployerAccepted) {
                showRefusedState();
            } else if (reserve.WorkerHandleTime == null) {
                showWaitingState();
            } else if (!reserve.WorkerAccepted) {
                showRefusedByOtherState();
            } else {
                AfExceptionHandler.a("订单信息丢失，服务器没有生成订单信息", "工作详情");
                hideSubmitLayout();
            }
        } else {
            // A missing reservation or job shows a deleted note, hides the buttons, and opens a
            // dialog whose button runs onMissingReserveConfirm.
            a(R.id.reserve_worker_job_detail).a_("工作已经被删除");
            hideSubmitLayout();
            AndFrame.a(getContext())
                    .a("提示", "预约信息或工作已经删除", "我知道了", this::onMissingReserveConfirm);
        }
    }

    void onMissingReserveConfirm(DialogInterface dialog, int which) {
        // Closes the page once the user acknowledges the missing reservation.
        m().finish();
    }

    /**
     * 显示等待状态
     */
    private void showWaitingState() {
        a(R.id.reserve_worker_submit_lyt).c();
        a(R.id.reserve_worker_refuse).a();
        // Neither 等待对方处理 nor 对方拒绝 (in showRefusedByOtherState) matches a branch in onClick.
        a(R.id.reserve_worker_submit).a(false).a_("等待对方处理");
    }

    private void hideSubmitLayout() {
        a(R.id.reserve_worker_submit_lyt).a();
    }

    /**
     * 显示拒绝状态
     */
    private void showRefusedState() {
        a(R.id.reserve_worker_submit_lyt).c();
        a(R.id.reserve_worker_refuse).a();
        a(R.id.reserve_worker_submit).a(true).a_("您已拒绝，点击反悔").f(R.drawable.selector_button_blue);
    }

    /**
     * 显示对方拒绝状态
     */
    private void showRefusedByOtherState() {
        a(R.id.reserve_worker_submit_lyt).c();
        a(R.id.reserve_worker_refuse).a();
        a(R.id.reserve_worker_submit).a(false).a_("对方拒绝");
    }

    /**
     * 显示待确认状态
     */
    private void showPendingState() {
        a(R.id.reserve_worker_submit_lyt).c();
        a(R.id.reserve_worker_refuse).c();
        // 确认预约 is one of the two labels that onClick turns into the accept dialog.
        a(R.id.reserve_worker_submit).a(true).a_("确认预约").f(R.drawable.selector_button_green);
    }

    /**
     * 显示订单状态
     */
    private void showOrderState(JobOrder order) {
        a(R.id.reserve_worker_refuse).a();
        a(R.id.reserve_worker_submit_lyt).c();
        // Ended only changes the label; both labels lead onClick to the diary.
        if (!order.Ended) {
            a(R.id.reserve_worker_submit).a(true).a_("用工日记").f(R.drawable.selector_button_blue);
        } else {
            a(R.id.reserve_worker_submit).a(true).a_("查看订单（已结束）").f(R.drawable.selector_button_blue);
        }
    }

    public WorkerReserve loadReserve() {
        return mReserve = JobReserveApi.findWorkerReserveByReserveId(mReserveId);
    }

    public void updateReserve(WorkerReserve reserve) {
        bindReserve(reserve);
    }

}
