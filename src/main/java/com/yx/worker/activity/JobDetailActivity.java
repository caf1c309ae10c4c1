/*
 * Shows a job passed in as an intent extra and lets the worker reserve, accept, refuse or follow
 * it up. The job is drawn at once from the extra, then D() loads the worker/job relation and c()
 * checks it. b() hands it to showRelation, which picks one of several submit-button states. The
 * relation field is shared state: onSubmitClick, the price editors, onActivityResult and the two
 * task classes all read or change it. Because of that, reserving needs the relation to be loaded
 * first. Each state is written as a label on the submit button, and onSubmitClick later branches
 * on that same label, so the literals in the show methods and in onSubmitClick must stay
 * identical.
 */
package com.yx.worker.activity;

import android.content.DialogInterface;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.andframe.AndFrame;
import com.andframe.annotation.inject.InjectExtra;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindView;
import com.andframe.exception.AfException;
import com.andframe.exception.AfExceptionHandler;
import com.andframe.feature.AfIntent;
import com.andframe.task.ParamTask;
import com.andframe.task.TwoParamTask;
import com.andframe.util.AfDateFormat;
import com.andframe.util.JsonUtil;
import com.valnora.activity.BaseLoadActivity;
import com.valnora.annotation.BindTitle;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.yx.worker.R;
import com.yx.worker.api.JobOrderApi;
import com.yx.worker.api.JobReserveApi;
import com.yx.worker.application.App;
import com.yx.worker.dictionary.PriceUnit;
import com.yx.worker.model.JobOrder;
import com.yx.worker.model.JobReserve;
import com.yx.worker.model.Service;
import com.yx.worker.model.entity.FindJob;
import com.yx.worker.model.entity.RelationForWorkerAndJob;
import com.yx.worker.model.entity.WorkRecord;
import com.yx.worker.util.PhoneUtils;
import com.yx.worker.util.PriceFormat;

@BindTitle(R.string.activity_job_detail)
@BindLayout(R.layout.activity_job_detail)
@StatusBarPaddingType(Toolbar.class)
public class JobDetailActivity extends BaseLoadActivity {
    /**
     * Cached App instance; its j() result decides whether the action area is hidden or reset in
     * both onViewCreated and u().
     */
    private App app = App.get();
    /**
     * Required extra; showRelation later replaces it with relation.Job, so handlers that run after
     * loading use the job returned by the server.
     */
    @InjectExtra(value = "EXTRA_DATA")
    FindJob mJob;
    /**
     * Optional; it only reaches the title bar when non-empty.
     */
    @InjectExtra(value = "EXTRA_TITLE", necessary = false)
    String mTitle;
    @BindView(R.id.job_detail_phone)
    TextView mTvPhone;
    @BindView(R.id.job_detail_address)
    TextView mTvAddress;
    @BindView(R.id.job_detail_publisher)
    TextView mTvPublisher;
    @BindView(R.id.job_detail_description)
    TextView mTvDescription;
    @BindView(R.id.job_detail_budget)
    TextView mTvBudget;
    @BindView(R.id.job_detail_title)
    TextView mTvTitle;
    @BindView(R.id.job_detail_job_time)
    TextView mTvJobTime;
    @BindView(R.id.job_detail_publish_time)
    TextView mTvPublishTime;

    // Background load of the worker/job relation
    @Override
    public Object D()
    {
        return loadRelation();
    }

    /**
     * showRelation ignores this argument and reads the relation field set by loadRelation, which
     * is the same object D() returned.
     */
    @Override
    public void b(Object data) {
        showRelation((RelationForWorkerAndJob)data);
    }

    /**
     * A null relation first opens the deleted-job dialog in isRelationValid, then still goes to
     * super.c.
     */
    @Override
    public boolean c(Object data) {
        return isRelationValid((RelationForWorkerAndJob)data);
    }

    /**
     * Branches on app.j() before super.onViewCreated. Whatever branch runs, showInitialState is
     * called again at the end.
     */
    @Override
    public void onViewCreated()
    {
        if (app.j()) {
            hideActions();
        } else {
            showInitialState();
            mLoadHelper.b(false);
        }
        super.onViewCreated();
        // A job extra with a Time set is rendered straight away, before the relation arrives.
        if (mJob.Time != null) {
            showJob(mJob);
            G();
        }
        showInitialState();

        if (!TextUtils.isEmpty(mTitle)) {
            a(R.id.titlebar_title).a_(mTitle);
        }

    }

    /**
     * When app.j() is true, this resets the action area and defers to super. Otherwise it shows
     * the initial state and returns false without calling super. It runs after the login result
     * (request 10) and when reserve is pressed before the relation exists.
     */
    @Override
    public boolean u()
    {
        if (app.j()) {
            hideActions();
            return super.u();
        }else{
            showInitialState();
            return false;
        }
    }

    /**
     * The title goes through a format string with Profession and WorkerCount. The two dates use
     * different AfDateFormat helpers: c for JobTime and b for Time.
     */
    private void showJob(FindJob job) {
        a(new View[]{mTvTitle}).b("招%s <font color=\"#0895ca\">%d</font> 人" ,
                job.Profession , job.WorkerCount);
        mTvPhone.setText(job.Mobile);
        mTvAddress.setText(job.WorkPlace);
        mTvPublisher.setText(String.format("发布人：%s" , job.Employer));
        mTvDescription.setText(job.Description);
        mTvBudget.setText(PriceFormat.jobPriceText(job));
        mTvJobTime.setText(AfDateFormat.c.format(job.JobTime));
        mTvPublishTime.setText(String.format("%s发布", AfDateFormat.b(job.Time)));
    }

    @Override
    protected void a(AfIntent intent, int requestCode, int resultCode)
    {
        // Other results skip this handling but still reach super.
        if(resultCode == RESULT_OK){
            // Request code 10 comes from the login launch in onSubmitClick, and 20 from the
            // AddServiceActivity launch.
            if(requestCode == 10){
                u();
            }
            else if(requestCode == 20)
            {
                // The returned Service replaces relation.Service, so a later reservation sends
                // this service's Price and PriceUnit. A missing extra is reported to the exception
                // handler and also shown to the user.
                Service service = intent.a("EXTRA_RESULT", Service.class);
                if(service != null)
                {
                    relation.Service = service;
                    showServiceState(service);
                }
                else
                {
                    AfExceptionHandler.c(new Exception("添加信息丢失"), "JobDetailActivity.onActivityResult");
                    a("添加信息丢失");
                }
            }
        }
        super.a(intent, requestCode, resultCode);
    }

    @BindClick(R.id.job_detail_address)
    public void onAddressClick(View view)
    {
        // Without coordinates, the map is not opened and only a message is shown.
        if (mJob.WorkPlaceBaiduLngLat != null) {
            a(CommonMapActivity.class,
                    new Object[] { "EXTRA_DEPUTY", mJob.WorkPlaceBaiduLngLat.toLatLng() });
        } else
        {
            b((CharSequence) "获取坐标信息失败");
        }
    }

    /**
     * Both buttons share this handler. The login check comes first, and it launches
     * UserLoginActivity with request 10, so a successful login reloads through u().
     */
    @BindClick({R.id.job_detail_submit, R.id.job_detail_refuse})
    public void onSubmitClick(View view)
    {
        if(!App.get().j())
        {
            a(UserLoginActivity.class, 10, new Object[0]);
            b((CharSequence) "您还没有登录，请先登录");
            return;
        }
        // Dispatches on the current submit label. The labels "等待同意中", "对方拒绝" and "等待处理中" match no
        // branch, so clicks in those states do nothing.
        if(view.getId() == R.id.job_detail_submit)
        {
            String text = a(R.id.job_detail_submit).e().toString();
            if("我要预约".equals(text) || "你已拒绝，再次预约".equals(text))
            {
                // Blocks reserving a job whose EmployerId equals the logged-in user's Id.
                if(TextUtils.equals(mJob.EmployerId, app.getLoginUser().Id))
                {
                    b((CharSequence) "您不能预约自己的工作");
                    return;
                }
                // onReserveConfirm dereferences relation.Service, so the dialog is offered only
                // once the relation is loaded. Otherwise u() starts a reload.
                if(relation != null) {
                    AndFrame.a(getContext())
                            .a("提示",
                                    "确定要预约吗？预约之后对方将会收到消息，并可以选项接受或者拒绝。",
                                    "点错了", null, "确认", (dialog, which) -> onReserveConfirm(dialog, which));
                }
                else {
                    u();
                    a("正在处理信息，稍后再试");
                }
            }
            else if("接受邀请".equals(text)) {
                a(true, new DealTask());
            }else if ("查看订单".equals(text) || "查看订单（已结束）".equals(text)) {
                // "查看订单" labels come only from showOrderState, whose callers pass
                // relation.JobOrder, so the id and ended flag are read from it here.
                WorkRecord record = JsonUtil.b(mJob, WorkRecord.class);
                record.OrderId = relation.JobOrder.Id;
                record.OrderEnded = relation.JobOrder.Ended;
                a(WorkDetailActivity.class, new Object[]{"EXTRA_DATA", record});
            }else if("添加服务".equals(text))
            {
                // Request 20 brings the new Service back through onActivityResult.
                a(AddServiceActivity.class, 20, new Object[]{"EXTRA_DEPUTY", mJob.ProfessionId});
            }
        }
        else {
                // The refuse button confirms and then runs DealTask with false.
                AndFrame.a(getContext())
                        .a("提示",
                                "确定要拒绝吗？拒绝之后对方将会收到拒绝消息。",
                                "点错了", null, "确认", (dialog, which) -> onRefuseConfirm(dialog, which));
        }
    }

    final void onReserveConfirm(DialogInterface dialog, int which) {
        // Price and unit become the two task params, and reserveByWorker receives them unchanged.
        a(relation.Service.Price, relation.Service.PriceUnit, new ReserveTask());

    }

    void onRefuseConfirm(DialogInterface dialog, int which) {
        a(false, new DealTask());
    }

    @BindClick(R.id.job_detail_phone)
    public void onClick(final View view) {
        PhoneUtils.call(this, mJob.Mobile);
    }

    /**
     * The only state that makes the budget row open the settlement picker. It labels the button
     * "我要预约", which the reserve branch of onSubmitClick accepts.
     */
    private void showServiceState(Service service)
    {
        a(R.id.job_detail_submit_lyt).c();
        a(R.id.job_detail_mybudget_lyt).c()
                .a((View.OnClickListener) v -> showSettlementPicker(v));
        a(R.id.job_detail_refuse).a();
        a(R.id.job_detail_mybudget).a_(PriceFormat.servicePriceText(service));
        a(R.id.job_detail_mybudget_txt).a_("我的报价");
        a(R.id.job_detail_submit).a(true).a_("我要预约").f(R.drawable.selector_button_blue);
    }

    /**
     * The price is edited in a chain: unit picker, then onUnitSelected, then a custom or preset
     * unit, then listener, then showPriceInput, then savePrice. Every step writes into
     * relation.Service.
     */
    void showSettlementPicker(View view) {
        String[] units = PriceUnit.labels();
        View.OnClickListener listener = v -> showPriceInput(v);
        AndFrame.a(getContext())
                .a("选择结算方式", units, (dialog, which) -> onUnitSelected(listener, units, dialog, which));
    }

    void showPriceInput(View view) {
        AndFrame.a(getContext())
                .a("输入价格（元）", InputType.TYPE_CLASS_NUMBER, (editText, text) -> savePrice(editText, text));
    }

    /**
     * Empty input leaves Price unchanged. The dialog requests numeric input before Integer.valueOf
     * parses it.
     */
    boolean savePrice(EditText editText, String text) {
        if (!TextUtils.isEmpty(text)) {
            relation.Service.Price = Integer.valueOf(text);
            a(R.id.job_detail_mybudget).a_(PriceFormat.servicePriceText(relation.Service));
        }
        return true;
    }

    // Item 0 asks for a custom unit, item 1 clears the price, the rest pick a preset unit
    void onUnitSelected(View.OnClickListener listener, String[] units, DialogInterface dialog, int which) {
        if (which == 0) {
            AndFrame.a(getContext())
                    .a("输入结算方式", (edit, text) -> saveUnit(listener, edit, text));
        } else if (which == 1) {
            relation.Service.Price = 0;
            relation.Service.PriceUnit = "";
            a(R.id.job_detail_mybudget).a_(PriceFormat.servicePriceText(relation.Service));
        } else {
            // Preset items index units directly. For example, which 2 stores units[2] as PriceUnit
            // and then opens the price dialog through listener.onClick(null), whose view argument
            // showPriceInput never reads.
            relation.Service.PriceUnit = units[which];
            listener.onClick(null);
        }
    }

    /**
     * An empty custom unit leaves PriceUnit unchanged and skips the price prompt.
     */
    boolean saveUnit(View.OnClickListener listener, EditText edit, String text) {
        if (!TextUtils.isEmpty(text)) {
            relation.Service.PriceUnit = text;
            listener.onClick(null);
        }
        return true;
    }

    private void showOpponentRefused()
    {
        a(R.id.job_detail_submit_lyt).c();
        a(R.id.job_detail_mybudget_lyt).c();
        a(R.id.job_detail_refuse).a();
        a(R.id.job_detail_mybudget).a_("对方已经拒绝预约");
        a(R.id.job_detail_mybudget_txt).a_("已经预约");
        a(R.id.job_detail_submit).a(false).a_("对方拒绝");
    }

    private void showRefusedByMe()
    {
        a(R.id.job_detail_submit_lyt).c();
        a(R.id.job_detail_mybudget_lyt).c();
        a(R.id.job_detail_refuse).a();
        a(R.id.job_detail_mybudget).a_("您已经拒绝对方");
        a(R.id.job_detail_mybudget_txt).a_("对方邀请");
        a(R.id.job_detail_submit).a(true).a_("你已拒绝，再次预约").f(R.drawable.selector_button_blue);
    }

    private void showWaitingAccept()
    {
        a(R.id.job_detail_submit_lyt).c();
        a(R.id.job_detail_mybudget_lyt).c();
        a(R.id.job_detail_refuse).a();
        a(R.id.job_detail_mybudget).a_("已经向对方发送预约信息");
        a(R.id.job_detail_mybudget_txt).a_("预约");
        a(R.id.job_detail_submit).a(false).a_("等待同意中");
    }

    /**
     * The one state that calls c() on the refuse button rather than a(). This pairs the green
     * "接受邀请" label with the refuse branch of onSubmitClick.
     */
    private void showInvitation()
    {
        a(R.id.job_detail_submit_lyt).c();
        a(R.id.job_detail_mybudget_lyt).c();
        a(R.id.job_detail_refuse).c();
        a(R.id.job_detail_mybudget).a_("收到对方的工作邀请");
        a(R.id.job_detail_mybudget_txt).a_("邀请");
        a(R.id.job_detail_submit).a(true).a_("接受邀请").f(R.drawable.selector_button_green);
    }

    /**
     * The order Id is shown in the budget row. Ended only switches the label, and both labels open
     * the order.
     */
    private void showOrderState(JobOrder order)
    {
        a(R.id.job_detail_submit_lyt).c();
        a(R.id.job_detail_mybudget_lyt).c();
        a(R.id.job_detail_refuse).a();
        a(R.id.job_detail_mybudget).a_(order.Id);
        a(R.id.job_detail_mybudget_txt).a_("订单编号");
        if(!order.Ended)
        {
            a(R.id.job_detail_submit).a(true).a_("查看订单").f(R.drawable.selector_button_blue);
        }
        else
        {
            a(R.id.job_detail_submit).a(true).a_("查看订单（已结束）").f(R.drawable.selector_button_blue);
        }
    }

    private void showNoService()
    {
        a(R.id.job_detail_submit_lyt).c();
        a(R.id.job_detail_mybudget_lyt).c();
        a(R.id.job_detail_refuse).a();
        a(R.id.job_detail_mybudget).a_("您没有符合工作的服务");
        a(R.id.job_detail_mybudget_txt).a_("服务");
        a(R.id.job_detail_submit).a(true).a_("添加服务").f(R.drawable.selector_button_blue);
    }

    /**
     * Used before the relation is known. It sets the "我要预约" label without a loaded relation, which
     * is why onSubmitClick checks relation for null.
     */
    private void showInitialState()
    {
        a(R.id.job_detail_submit_lyt).c();
        a(R.id.job_detail_submit).a_("我要预约");
        a(R.id.job_detail_refuse).a();
        a(R.id.job_detail_mybudget_lyt).a();
    }

    private void hideActions()
    {
        a(R.id.job_detail_submit_lyt).a();
        a(R.id.job_detail_mybudget_lyt).a();
    }

    /**
     * H() and G() extend the base calls by toggling the submit layout with a() and c()
     * respectively.
     */
    @Override
    public void H() {
        super.H();
        a(R.id.job_detail_submit_lyt).a();
    }

    @Override
    public void G() {
        super.G();
        a(R.id.job_detail_submit_lyt).c();
    }

    /**
     * Null until the first load. Only loadRelation assigns it, while other code mutates its
     * Service and JobOrder in place.
     */
    private RelationForWorkerAndJob relation;
    public RelationForWorkerAndJob loadRelation() {
        this.relation = JobOrderApi.findRelationForWorkerAndJob(app.getLoginUser(), mJob);
        return relation;
    }
    /**
     * Precedence is order, then service, then reserve handle times. For example, WorkerHandleTime
     * null with EmployerHandleTime set gives showInvitation, and WorkerHandleTime set with
     * EmployerHandleTime null gives showWaitingAccept. When both are set, EmployerAccepted true
     * with WorkerAccepted false gives showRefusedByMe, and the reverse gives showOpponentRefused.
     * Both accepted or both refused are only reported, and the current layout stays.
     */
    public void showRelation(RelationForWorkerAndJob data) {
        mJob = relation.Job;
        showJob(relation.Job);
        if (relation.JobOrder != null) {
            showOrderState(relation.JobOrder);
        } else if (relation.Service != null) {
            if (relation.JobReserve != null) {
                if (relation.JobReserve.WorkerHandleTime == null) {
                    if (relation.JobReserve.EmployerHandleTime != null) {
                        showInvitation();
                    } else {
                        showServiceState(relation.Service);
                    }
                } else {
                    if (relation.JobReserve.EmployerHandleTime == null) {
                        showWaitingAccept();
                    } else {
                        if (relation.JobReserve.EmployerAccepted) {
                            if (relation.JobReserve.WorkerAccepted) {
                                AfExceptionHandler.c(new Exception("订单信息丢失，服务器没有生成订单信息"), "工作详情-异常预测");
                            } else {
                                showRefusedByMe();
                            }
                        } else {
                            if (relation.JobReserve.WorkerAccepted) {
                                showOpponentRefused();
                            } else {
                                AfExceptionHandler.c(new Exception("双方都拒绝！！！！！我不相信这个BUG会存在"), "工作详情-异常预测");
                            }
                        }
                    }
                }
            } else {
                showServiceState(relation.Service);
            }
        }
        else
            showNoService();
    }
    /**
     * The dialog's button finishes the screen. The result of super.c is returned whatever the
     * relation is.
     */
    public boolean isRelationValid(RelationForWorkerAndJob relation) {
        if (relation == null) {
            AndFrame.a(getContext())
                    .a("提示", "工作已经被发布者删除",
                            "我知道了", (dialog, which) -> onFinishConfirm(dialog, which));
        }
        return super.c(relation);
    }
    void onFinishConfirm(DialogInterface dialog, int which) {
        m().finish();
    }

    /**
     * The overrides only cast the two params and forward them. reserveByWorker stores the API
     * result in reserve, which onReserveResult later reads.
     */
    class ReserveTask extends TwoParamTask.TwoParamCallback {
        private JobReserve reserve;

        @Override
        public void a(Object unitPrice, Object unit, TwoParamTask task) {
            onReserveResult((Integer) unitPrice, (String) unit, task);
        }

        @Override
        public boolean a(Object unitPrice, Object unit) {
            return startReserve((Integer) unitPrice, (String) unit);
        }

        @Override
        public void e(Object unitPrice, Object unit) {
            reserveByWorker((Integer) unitPrice, (String) unit);
        }

        public boolean startReserve(Integer unitPrice, String unit) {
            // A progress message is set before super.a decides the return value.
            JobDetailActivity.this.c("正在预约中...");
            return super.a(unitPrice, unit);
        }

        public void reserveByWorker(Integer unitPrice, String unit) {
            reserve = JobReserveApi.reserviceByWorker(app.getLoginUser(), mJob, unitPrice, unit);
        }

        public void onReserveResult(Integer unitPrice, String unit, TwoParamTask task) {
            // o() runs before either branch of the result.
            JobDetailActivity.this.o();
            if (b()) {
                JobDetailActivity.this.a(R.id.job_detail_mybudget).a_(reserve.Id);
                JobDetailActivity.this.a(R.id.job_detail_mybudget).a_("已经向对方发送预约信息");
                JobDetailActivity.this.a(R.id.job_detail_mybudget_txt).a_("预约");
                // The new label matches no branch of onSubmitClick, so further submit clicks do
                // nothing until the relation is reloaded.
                JobDetailActivity.this.a(R.id.job_detail_submit).a(false).a_("等待处理中");
                AndFrame.a(JobDetailActivity.this.getContext())
                        .a("成功提示", "恭喜你订单预定成功，请等对方处理。");
            }
            else
            {
                JobDetailActivity.this.a(a("预约失败"));
            }
        }
    }

    /**
     * Same callback shape as ReserveTask with one Boolean param: true accepts, false refuses.
     */
    class DealTask extends ParamTask.AbstractParamCallback {
        JobOrder order;

        @Override
        public void a(Object accept, ParamTask task) {
            onDealResult((Boolean) accept, task);
        }

        @Override
        public boolean a(Object accept) {
            return startDeal((Boolean) accept);
        }

        @Override
        public void e(Object accept) {
            dealByWorker((Boolean) accept);
        }

        public boolean startDeal(Boolean accept) {
            JobDetailActivity.this.c("正在提交...");
            return super.a(accept);
        }

        public void dealByWorker(Boolean accept)
        {
            // The reserve is read from the loaded relation. The returned order is written back
            // into relation.JobOrder so that the "查看订单" branch can read its Id and Ended.
            if (relation == null) {
                throw new AfException("预约信息丢失");
            }
            JobReserve reserve = relation.JobReserve;
            order = JobReserveApi.dealWidthByWorkerAndReserve(app.getLoginUser(), reserve, accept);
            relation.JobOrder = order;
        }

        public void onDealResult(Boolean accept, ParamTask task) {
            JobDetailActivity.this.o();
            if (b()) {
                JobDetailActivity.this.a(R.id.job_detail_refuse).a();
                // Acceptance shows the order. Refusal shows showRefusedByMe, whose "你已拒绝，再次预约"
                // label lets the worker reserve again.
                if (accept) {
                    showOrderState(order);
                } else {
                    showRefusedByMe();
                }

                JobDetailActivity.this.a("处理成功");
            }
            else
            {
                JobDetailActivity.this.a(a("提交失败"));
            }
        }
    }
}
