package com.yx.worker.activity;

import android.content.DialogInterface;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.andframe.AndFrame;
import com.andframe.annotation.MustLogined;
import com.andframe.annotation.inject.InjectExtra;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindClick;
import com.andframe.exception.AfExceptionHandler;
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
import com.yx.worker.dictionary.PriceUnit;
import com.yx.worker.model.JobOrder;
import com.yx.worker.model.entity.EmployerInfo;
import com.yx.worker.model.entity.EmployerReserve;
import com.yx.worker.model.entity.WorkRecord;
import com.yx.worker.util.LocationUtils;
import com.yx.worker.util.PriceFormat;
import com.yx.worker.util.ThumbnailUrl;

@MustLogined(UserLoginActivity.class)
@BindLayout(R.layout.activity_reserve_employer)
@BindTitle(R.string.activity_reserve_employer)
@StatusBarPaddingType(Toolbar.class)
public class ReserveEmployerActivity extends BaseLoadActivity {

    @InjectExtra("EXTRA_DATA")
    private String mReserveId = null;
    @InjectExtra(value = "EXTRA_TITLE", necessary = false)
    private String mTitle = null;
    private EmployerReserve reserve;

    @Override
    public Object D() {
        return loadReserve();
    }

    @Override
    public void b(Object data) {
        setReserve((EmployerReserve) data);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // 传入了标题时覆盖默认标题
        if (!TextUtils.isEmpty(mTitle)) {
            a(R.id.titlebar_title).a_(mTitle);
        }
    }

    ///////////////////////////////////////////拒绝///////////////////////////////////
    @BindClick(R.id.reserve_employer_refuse)
    public void onRefuseClick(View v) {
        AndFrame.a(getContext()).a( "提示", "确定要拒绝吗？拒绝之后对方将会收到拒绝消息。", "点错了",
                null, "确认", (dlg, btn) -> onRefuseConfirm(dlg, btn));
    }

    final void onRefuseConfirm(DialogInterface dlg, int btn) {
        a(false, new DealReserveTask());
    }

    ///////////////////////////////////////////接受///////////////////////////////////
    @BindClick(R.id.reserve_employer_submit)
    private void onReserveSubmitClick() {
        String reserveSubmitText = a(R.id.reserve_employer_submit).e().toString();
        // The action is chosen by the button's current label, so these strings must match the ones
        // the show* methods set. "您已拒绝，点击反悔" routes a worker who refused back into accepting.
        if ("接受邀请".equals(reserveSubmitText) || "您已拒绝，点击反悔".equals(reserveSubmitText)) {
            AndFrame.a(getContext()).a( "提示", "确定要接受邀请吗？接受之后对方将会收到接受消息。", "点错了",
                    null, "确认", (dlg, btn) -> onAcceptConfirm(dlg, btn));
        } else if ("查看订单".equals(reserveSubmitText) || "查看订单（已结束）".equals(reserveSubmitText)) {
            // A converted copy of the job is edited here, so the employer fields set below do not
            // touch reserve.Job.
            WorkRecord work = JsonUtil.b(reserve.Job, WorkRecord.class);
            // Either flag marks the copied record as ended. For example, OrderEnded false and
            // Ended true gives true.
            work.OrderEnded = work.OrderEnded || work.Ended;
            work.Employer = reserve.EmployerInfo.Name;
            work.HeadUrl = reserve.EmployerInfo.HeadUrl;
            work.Mobile = reserve.EmployerInfo.Mobile;
            work.OrderId = reserve.Order.Id;
            work.Profession = getString(Category2.fromCode(work.ProfessionId).labelRes);
            a(WorkDetailActivity.class, "EXTRA_DATA", work);
        }
    }

    void onAcceptConfirm(DialogInterface dlg, int btn) {
        a(true, new DealReserveTask());
    }

    @BindClick(R.id.reserve_employer_lyt)
    private void onReserveEmployerClick() {
        a(EmployerDetailActivity.class, "EXTRA_DATA", (EmployerInfo) JsonUtil.b(reserve.EmployerInfo, EmployerInfo.class));
    }

    @BindClick(R.id.reserve_employer_price_layout)
    private void onSelectPriceClick() {
        final String[] items = PriceUnit.labels();
        final View.OnClickListener onSelectedListener = v -> showPriceInput(v);

        AndFrame.a(getContext()).a( "选择结算方式", items,
                (dlg, which) -> onPriceTypeSelected(onSelectedListener, items, dlg, which));
    }

    void showPriceInput(View v) {
        AndFrame.a(getContext()).a( "输入价格（元）", InputType.TYPE_CLASS_NUMBER, (input, value) -> savePrice(input, value));
    }

    boolean savePrice(EditText input, String value) {
        if (!TextUtils.isEmpty(value)) {
            // Text that is not an int, such as "12.5" or a value above 2147483647, keeps the
            // prompt open with a hint. Empty input leaves the old price unchanged.
            try {
                reserve.ServicePrice = Integer.valueOf(value);
            } catch (NumberFormatException e) {
                a("请输入有效的整数");
                return false;
            }
            a(R.id.reserve_employer_myprice).a_(PriceFormat.reservePriceText(reserve));
        }
        return true;
    }

    void onPriceTypeSelected(View.OnClickListener onSelectedListener, String[] items, DialogInterface dlg, int which) {
        // Index 0 asks for a custom unit, and index 1 clears both price and unit. Any other index
        // takes its label from PriceUnit.labels() as the unit, so these indexes depend on the
        // order of that array.
        if (which == 0) {
            AndFrame.a(getContext()).a( "输入结算方式",
                    (input, value) -> savePriceUnit(onSelectedListener, input, value));
        } else if (which == 1) {
            reserve.ServicePrice = 0;
            reserve.ServicePriceUnit = "";
            a(R.id.reserve_employer_myprice).a_(PriceFormat.reservePriceText(reserve));
        } else {
            reserve.ServicePriceUnit = items[which];
            // The listener ignores its View argument, so passing null just opens the price input.
            onSelectedListener.onClick(null);
        }
    }

    boolean savePriceUnit(View.OnClickListener onSelectedListener, EditText input, String value) {
        if (!TextUtils.isEmpty(value)) {
            reserve.ServicePriceUnit = value;
            onSelectedListener.onClick(null);
        }
        return true;
    }

    private void showWaitingForEmployer() {
        a(R.id.reserve_employer_submit_lyt).c();
        a(R.id.reserve_employer_refuse).a();
        a(R.id.reserve_employer_submit).a(false).a_("等待对方处理");
    }

    private void hideSubmitButton() {
        a(R.id.reserve_employer_submit_lyt).a();
    }

    private void showRefusedState() {
        a(R.id.reserve_employer_submit_lyt).c();
        a(R.id.reserve_employer_refuse).a();
        a(R.id.reserve_employer_submit).a(true).a_("您已拒绝，点击反悔").f(R.drawable.selector_button_blue);
    }

    private void showEmployerRefusedState() {
        a(R.id.reserve_employer_submit_lyt).c();
        a(R.id.reserve_employer_refuse).a();
        a(R.id.reserve_employer_submit).a(false).a_("对方拒绝");
    }

    private void showAcceptInvite() {
        a(R.id.reserve_employer_submit_lyt).c();
        a(R.id.reserve_employer_refuse).c();
        a(R.id.reserve_employer_submit).a(true).a_("接受邀请").f(R.drawable.selector_button_green);
    }

    private void showOrderState(JobOrder order) {
        a(R.id.reserve_employer_refuse).a();
        a(R.id.reserve_employer_submit_lyt).c();
        if (!order.Ended) {
            a(R.id.reserve_employer_submit).a(true).a_("查看订单").f(R.drawable.selector_button_blue);
        }else {
            a(R.id.reserve_employer_submit).a(true).a_("查看订单（已结束）").f(R.drawable.selector_button_blue);
        }
    }

    public EmployerReserve loadReserve() {
        // The result is kept in the field because the click handlers and the task read reserve,
        // not the value passed to setReserve.
        reserve = JobReserveApi.findEmployerReserveByReserveId(mReserveId);
        return reserve;
    }

    public void setReserve(EmployerReserve reserve) {
        this.showReserveDetail(reserve);
    }

    private void showReserveDetail(EmployerReserve reserve) {
        // A missing reservation or job hides the action button. Confirming the dialog closes the
        // screen.
        if ((reserve == null) || (reserve.Job == null)) {
            a(R.id.reserve_employer_job_detail).a_("工作已经被删除");
            hideSubmitButton();
            AndFrame.a(getContext()).a( "提示", "预约信息或工作已经删除",
                    "我知道了", (dlg, which) -> onMissingReserveConfirm(dlg, which));
            return;
        }
        a(R.id.reserve_employer_job_detail).a_(reserve.Job.Description);
        // The checks run in this order: an existing order wins; then a missing WorkerHandleTime
        // means the worker has not answered yet; then the worker's answer; then the employer's.
        if (reserve.Order != null) {
            showOrderState(reserve.Order);
        } else if (reserve.WorkerHandleTime == null) {
            // The offered price starts as the job's price only while the worker has not answered.
            // Accepting sends the job's price unless the worker changes it first.
            reserve.ServicePrice = reserve.Job.Price;
            reserve.ServicePriceUnit = reserve.Job.PriceUnit;
            showAcceptInvite();
        } else if (reserve.WorkerAccepted == false) {
            showRefusedState();
        } else if (reserve.EmployerHandleTime == null) {
            showWaitingForEmployer();
        } else if (reserve.EmployerAccepted == false) {
            showEmployerRefusedState();
        } else {
            AfExceptionHandler.c(new Exception("订单信息丢失，服务器没有生成订单信息"), "工作详情-异常预测");
            hideSubmitButton();
        }
        a(R.id.reserve_employer_avatar).a(ThumbnailUrl.withThumbnailSuffix(reserve.EmployerInfo.HeadUrl));
        a(R.id.reserve_employer_title).a_(reserve.EmployerInfo.Name);
        a(R.id.reserve_employer_distance).a_(LocationUtils.geometryDistanceText(reserve.EmployerInfo.WorkPlaceBaiduLngLat));
        a(R.id.reserve_employer_worktype).a_(getString(Category2.fromCode(reserve.Job.ProfessionId).labelRes));
        a(R.id.reserve_employer_price).a_(PriceFormat.jobPriceText(reserve.Job));

        a(R.id.reserve_employer_address).a_(reserve.Job.WorkPlace);
        a(R.id.reserve_employer_time).a_(AfDateFormat.a(reserve.Job.JobTime));
        a(R.id.reserve_employer_myprice).a_(PriceFormat.reservePriceText(reserve));
    }

    void onMissingReserveConfirm(DialogInterface dlg, int which) {
        m().finish();
    }

    @Override
    public void H() {
        super.H();
        a(R.id.reserve_employer_submit_lyt).a();
    }

    @Override
    public void G() {
        super.G();
        a(R.id.reserve_employer_submit_lyt).c();
    }

    class DealReserveTask extends ParamTask.AbstractParamCallback {
        JobOrder order;

        @Override
        public boolean a(Object param) {
            ReserveEmployerActivity.this.c("正在提交...");
            return super.a(param);
        }

        @Override
        public void e(Object param) {
            // The parameter is Boolean: true comes from the accept confirmation and false from the
            // refuse confirmation.
            Boolean accept = (Boolean) param;
            order = JobReserveApi.dealWidthByWorkerAndReserve(App.get().getLoginUser(), reserve, accept);
        }

        @Override
        public void a(Object param, ParamTask task) {
            ReserveEmployerActivity.this.o();
            if (b()) {
                boolean accept = (Boolean) param;
                if (accept) {
                    if (order != null) {
                        // Storing the new order in reserve.Order keeps the "查看订单" branch working,
                        // since it reads reserve.Order.Id.
                        showOrderState(reserve.Order = order);
                        ReserveEmployerActivity.this.a("处理成功");
                    } else {
                        AfExceptionHandler.c(new Exception("没有返回订单信息"), "DealWidthReserveTask");
                        ReserveEmployerActivity.this.a("服务器没有返回订单信息");
                        hideSubmitButton();
                    }
                } else {
                    // A refusal shows the "点击反悔" state, so the worker can still accept afterwards.
                    showRefusedState();
                }
            } else {
                ReserveEmployerActivity.this.a(a("提交失败"));
            }
        }
    }

}
