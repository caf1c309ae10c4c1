/*
 * Shows one worker's service and lets the current user invite the worker, accept or refuse a
 * reservation, or open the order that results. onViewCreated fills the views from the passed
 * FindService when it has a Description. D loads the employer–service relation through
 * findRelation, and showRelation then refreshes the service, fills ratings and photos and picks a
 * submit-button state from the orders and reserves that match mJob. Each show* method passes a
 * label to the submit button, and onSubmitClick compares the button's current text with those same
 * literals to choose its action, so the two sides must stay identical. Invitations go through
 * inviteWorker, DealReserveTask and InviteWorkerTask, and results from the publish and login pages
 * return through a(AfIntent, int, int).
 */
package com.yx.worker.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andframe.AndFrame;
import com.andframe.annotation.inject.InjectExtra;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindView;
import com.andframe.annotation.view.BindViewModule;
import com.andframe.exception.AfExceptionHandler;
import com.andframe.feature.AfIntent;
import com.andframe.impl.pager.StatusLayouter;
import com.andframe.task.AfHandlerTask;
import com.andframe.task.AfTask;
import com.andframe.task.ParamTask;
import com.andframe.task.TwoParamTask;
import com.andframe.util.AfDateFormat;
import com.andframe.util.JsonUtil;
import com.valnora.activity.BaseLoadActivity;
import com.valnora.annotation.BindTitle;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.yx.worker.R;
import com.yx.worker.api.JobApi;
import com.yx.worker.api.JobOrderApi;
import com.yx.worker.api.JobReserveApi;
import com.yx.worker.application.App;
import com.yx.worker.dictionary.Category2;
import com.yx.worker.dictionary.WorkerStatus;
import com.yx.worker.model.ImageFile;
import com.yx.worker.model.Job;
import com.yx.worker.model.JobOrder;
import com.yx.worker.model.JobReserve;
import com.yx.worker.model.Profession;
import com.yx.worker.model.User;
import com.yx.worker.model.entity.FindService;
import com.yx.worker.model.entity.Order;
import com.yx.worker.model.entity.RelationForEmployerAndService;
import com.yx.worker.model.entity.WorkerInfo;
import com.yx.worker.module.EvaluatePanel;
import com.yx.worker.module.RatingBar2;
import com.yx.worker.util.LocationUtils;
import com.yx.worker.util.PhoneUtils;
import com.yx.worker.util.PriceFormat;
import com.yx.worker.util.ThumbnailUrl;

import java.util.ArrayList;
import java.util.List;

@BindTitle(R.string.activity_worker_detail)
@BindLayout(R.layout.activity_worker_detail)
@StatusBarPaddingType(Toolbar.class)
public class WorkerDetailActivity extends BaseLoadActivity
{

    /*
     * 打开其他页面并等待结果时使用的请求码
     */
    private static final int REQUEST_PUBLISH_JOB = 10;
    /**
     * On RESULT_OK, a(AfIntent, int, int) calls u() for REQUEST_LOGIN to redo the button setup,
     * and for REQUEST_PUBLISH_JOB it invites the returned Job at once.
     */
    private static final int REQUEST_LOGIN       = 20;
    /*
     * 从外部获取的工人信息实体，工人基本信息，包括技工的头像、联系方式、工作地点等，不包含详细信息
     */
    @InjectExtra("EXTRA_DATA")
    FindService                                   mFindService;
    /*
     * 从外部传入的关联工作，为空时邀请前需先选择或发布工作
     */
    @InjectExtra(value = "EXTRA_DEPUTY", necessary = false)
    Job                                           mJob;
    /*
     * 标题栏显示的标题
     */
    @InjectExtra(value = "EXTRA_TITLE", necessary = false)
    String                                        mTitle;
    /*
     * 从服务器获取的雇主与工人的关联信息，包括工人详细信息、订单和预约
     */
    private       RelationForEmployerAndService   mRelation;
    @BindView(R.id.worker_detail_type)
    TextView                                      mTvType;
    @BindView(R.id.worker_detail_title)
    TextView                                      mTvTitle;
    @BindView(R.id.worker_detail_distance)
    TextView                                      mTvDistance;
    @BindView(R.id.worker_detail_price)
    TextView                                      mTvPrice;
    @BindView(R.id.worker_detail_phone)
    TextView                                      mTvPhone;
    @BindView(R.id.worker_detail_address)
    TextView                                      mTvAddress;
    @BindView(R.id.worker_detail_description)
    TextView                                      mTvDescription;
    /**
     * Only the idle and busy statuses set this view's text and background in fillService; any
     * other status leaves whatever the layout or an earlier fill put there.
     */
    @BindView(R.id.worker_detail_status)
    TextView                                      mTvStatus;
    @BindView(R.id.worker_detail_avatar)
    ImageView                                     mIvAvatar;
    @BindViewModule(R.id.worker_detail_quality)
    RatingBar2                                    mMrQuality;
    @BindViewModule(R.id.worker_detail_manner)
    RatingBar2                                    mMrManner;
    @BindViewModule(R.id.worker_detail_response_time)
    RatingBar2                                    mMrResponseTime;
    @BindView(R.id.worker_detail_evaluate_lyt)
    View                                          mLytEvaluate;
    /**
     * Hidden by resetEvaluatePanel and shown again by fillWorkerInfo, which uses this view's first
     * text as a format pattern.
     */
    @BindView(R.id.worker_detail_break_promise)
    TextView                                      mTvBreakPromise;
    @BindView(R.id.worker_detail_photo_lyt)
    View                                          mLytPhoto;
    @BindViewModule
    private       EvaluatePanel                   mEvaluatePanel;
    @BindView(R.id.worker_detail_photo1)
    ImageView                                     mIvPhoto1;
    @BindView(R.id.worker_detail_photo_txt1)
    TextView                                      mTvPhoto1;
    @BindView(R.id.worker_detail_photo_lyt1)
    View                                          mLytPhoto1;
    @BindView(R.id.worker_detail_photo2)
    ImageView                                     mIvPhoto2;
    @BindView(R.id.worker_detail_photo_txt2)
    TextView                                      mTvPhoto2;
    @BindView(R.id.worker_detail_photo_lyt2)
    View                                          mLytPhoto2;
    /**
     * app.j() gates both the button setup and onSubmitClick through this field, while the inner
     * tasks and the job loader call App.get() directly.
     */
    App app = App.get();


    /**
     * findRelation also stores the loaded relation in mRelation, so onTitleButtonClick can pass
     * its WorkerInfo later.
     */
    @Override
    public Object D()
    {
        /*
         * 在这个方法中获取数据，如：远程服务器获取。
         */
        return findRelation();
    }


    /**
     * The cast is unchecked, so the argument must be a RelationForEmployerAndService such as
     * findRelation returns; a null argument fails in showRelation on relation.Service.
     */
    @Override
    public void b(Object object)
    {
        showRelation((RelationForEmployerAndService) object);
    }


    @Override
    public void onViewCreated()
    {
        // This first pass runs before super.onViewCreated(): when app.j() is true the submit
        // layout is hidden, otherwise the invite button is shown and mLoadHelper.b(false) is
        // called.
        if (app.j())
        {
            hideSubmitLayout();
        }
        else
        {
            showInitialSubmit();
            mLoadHelper.b(false);
        }
        super.onViewCreated();
        // A null or empty EXTRA_TITLE leaves the title bar text as it was.
        if (!TextUtils.isEmpty(mTitle))
        {
            a(R.id.titlebar_title).a_(mTitle);
        }
        // Only a FindService with a Description is shown at once; otherwise the detail views stay
        // empty until showRelation fills them from relation.Service.
        if (mFindService.Description != null)
        {
            fillService(mFindService);
        }
        resetEvaluatePanel();
        // This second pass overrides the first whatever app.j() returned: a screen started for
        // result by ReserveWorkerActivity hides the submit layout, and any other caller gets the
        // invite button.
        if (isCalledFromReserve())
        {
            hideSubmitLayout();
        }
        else
        {
            showInitialSubmit();
        }
    }


    @Override
    public boolean u()
    {
        // Mirrors the first branch of onViewCreated; when app.j() is false it shows the invite
        // button and returns false without calling super.u().
        if (app.j())
        {
            hideSubmitLayout();
            return super.u();
        }
        showInitialSubmit();
        return false;
    }


    @Override
    public StatusLayouter b(View content)
    {
        // The content argument is ignored; the status layouter is built around the view with id
        // worker_detail_content instead.
        return super.b(a(R.id.worker_detail_content).<View>b(new int[0]));
    }


    protected boolean isCalledFromReserve()
    {
        try
        {
            // getCallingActivity() is null unless this activity was started for a result, so a
            // plain start always yields false.
            ComponentName component = getCallingActivity();
            if (component != null)
            {
                // The caller's class name is resolved and compared by class, so only
                // ReserveWorkerActivity gives true; a name that cannot be resolved is printed and
                // also gives false.
                return ReserveWorkerActivity.class.equals(Class.forName(component.getClassName()));
            }
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        return false;
    }


    @BindClick(R.id.titlebar_button)
    private void onTitleButtonClick()
    {
        // mRelation is null until findRelation has run, and in that case WorkerCommentsActivity
        // receives a null EXTRA_DEPUTY.
        a(WorkerCommentsActivity.class, new Object[]{"EXTRA_DATA", mFindService, "EXTRA_DEPUTY", mRelation == null ? null : mRelation.WorkerInfo});
    }


    private void resetEvaluatePanel()
    {
        // Puts the evaluation area into its empty state before data arrives; fillWorkerInfo later
        // shows the break-promise line but keeps mLytEvaluate gone.
        mEvaluatePanel.j_();
        mLytPhoto.setVisibility(View.GONE);
        mLytEvaluate.setVisibility(View.GONE);
        mTvBreakPromise.setVisibility(View.GONE);
    }


    private void fillService(FindService service)
    {
        a(new View[]{mIvAvatar}).a(ThumbnailUrl.withThumbnailSuffix(service.HeadUrl));
        mTvType.setText(service.Profession);
        mTvTitle.setText(service.Name);
        mTvDistance.setText(LocationUtils.geometryDistanceText(service.WorkPlaceBaiduLngLat));
        mTvPrice.setText(String.valueOf(PriceFormat.servicePriceText(service)));
        mTvPhone.setText(service.Mobile);
        mTvAddress.setText(service.Address);
        mTvDescription.setText(service.Description);
        // Only idle and busy have cases; other WorkerStatus values pass through the switch without
        // touching mTvStatus.
        WorkerStatus status = WorkerStatus.fromOrdinal(service.Status);
        switch (status)
        {
            case idle:
                mTvStatus.setText("空闲");
                mTvStatus.setBackgroundResource(R.drawable.af_button_green);
                break;
            case busy:
                mTvStatus.setText("忙碌");
                mTvStatus.setBackgroundResource(R.drawable.af_button_red);
                break;
        }
        // G() runs only after every service view is set, both for the passed extra and for
        // relation.Service.
        G();
    }


    @BindClick(R.id.worker_detail_address)
    public void onAddressClick(View v)
    {
        // Reads mFindService, which showRelation may have replaced with the server copy, so the
        // map uses the latest work place.
        a(CommonMapActivity.class, new Object[]{"EXTRA_DEPUTY", mFindService.WorkPlaceBaiduLngLat.toLatLng()});
    }


    @BindClick(R.id.worker_detail_phone)
    public void onPhoneCallClick(View v)
    {
        PhoneUtils.call(this, mFindService.Mobile);
    }


    /**
     * Both buttons share this handler, and the app.j() check applies to both before the view id is
     * examined.
     */
    @BindClick({R.id.worker_detail_submit, R.id.worker_detail_refuse})
    public void onSubmitClick(View v)
    {
        if(!app.j())
        {
            // Returning from the login page with RESULT_OK leads to u() in a(AfIntent, int, int),
            // which redoes the button setup.
            a(UserLoginActivity.class, REQUEST_LOGIN, new Object[0]);
            b((CharSequence) "您还没有登录，请先登录");
            return;
        }
        // extra is read once for both buttons and is only used after an instanceof check, so a
        // null or other object ends in the lost-reserve or lost-order message rather than a cast
        // failure.
        final Object extra = a(R.id.worker_detail_submit).d();
        if (v.getId() == R.id.worker_detail_submit)
        {
            CharSequence text = a(R.id.worker_detail_submit).e();
            final String tips = text.toString();
            // These literals must match exactly what showInitialSubmit and showRefusedByMe pass to
            // a_; labels set elsewhere, such as '等待对方处理中' or '您已经拒绝', match no branch, so a tap
            // does nothing.
            if (("招工邀请".equals(tips)) || ("您已经拒绝对方,点击再次预约".equals(tips)))
            {
                // The service's UserId is compared with the logged-in user's Id, which blocks a
                // user from inviting their own service.
                if (TextUtils.equals(mFindService.UserId, app.getLoginUser().Id))
                {
                    b((CharSequence) "您不能向自己招工");
                }
                else
                {
                    inviteWorker();
                }
            }
            else if ("接受预约".equals(tips))
            {
                if (extra instanceof JobReserve)
                {
                    // true marks acceptance; the refuse button passes false into the same
                    // DealReserveTask flow.
                    a((JobReserve) extra, true, new DealReserveTask());
                }
                else
                {
                    a("预约信息丢失");
                }
            }
            else if ("查看工作".equals(tips))
            {
                if (extra instanceof JobOrder)
                {
                    // The JobOrder is converted into an Order and then given this worker's name,
                    // avatar, phone and work place before HireDiaryActivity receives it as
                    // EXTRA_DATA.
                    Order order = JsonUtil.b(extra, Order.class);
                    order.Name = mFindService.Name;
                    order.HeadUrl = mFindService.HeadUrl;
                    order.Mobile = mFindService.Mobile;
                    order.WorkPlaceBaiduLngLat = mFindService.WorkPlaceBaiduLngLat;
                    a(HireDiaryActivity.class, new Object[]{"EXTRA_DATA", order});
                }
                else
                {
                    a("订单信息丢失");
                }
            }
        }
        else if (v.getId() == R.id.worker_detail_refuse)
        {
            if (extra instanceof JobReserve)
            {
                a((JobReserve) extra, false, new DealReserveTask());
            }
            else
            {
                a("预约信息丢失");
            }
        }
    }


    /**
     * dealWithEmployer writes dealtOrder from the server reply and onReserveDealt reads it. An
     * acceptance that returns no order is reported through AfExceptionHandler, and the success
     * message still appears.
     */
    class DealReserveTask extends TwoParamTask.TwoParamCallback
    {
        // 处理后获取的最后订单对象
        JobOrder dealtOrder;


        @Override
        public void a(Object reserve, Object accept, TwoParamTask task)
        {
            onReserveDealt((JobReserve) reserve, (Boolean) accept, task);
        }


        @Override
        public boolean a(Object reserve, Object accept)
        {
            return submitReserveRequest((JobReserve) reserve, (Boolean) accept);
        }


        @Override
        public void e(Object reserve, Object accept)
        {
            dealWithEmployer((JobReserve) reserve, (Boolean) accept);
        }


        public boolean submitReserveRequest(JobReserve reserve, Boolean accept)
        {
            // The c() call here pairs with the o() call that opens onReserveDealt;
            // InviteWorkerTask and the job loader bracket their work the same way.
            WorkerDetailActivity.this.c("正在提交...");
            return super.a(reserve, accept);
        }


        public void dealWithEmployer(JobReserve reserve, Boolean accept)
        {
            User loginUser = App.get().getLoginUser();
            // The accept flag goes to the server together with the reserve, and the returned
            // JobOrder, possibly null, is kept for onReserveDealt.
            dealtOrder = JobReserveApi.dealWidthByEmployerAndService(loginUser, reserve, accept);
        }


        public void onReserveDealt(JobReserve reserve, Boolean accept, TwoParamTask task)
        {
            WorkerDetailActivity.this.o();
            // On success the refuse button gets a() in both cases, and an accepted reserve with an
            // order switches the submit button to the '查看工作' state through showOrderState.
            if (b())
            {
                WorkerDetailActivity.this.a(R.id.worker_detail_refuse).a();
                if (accept)
                {
                    if (dealtOrder != null)
                    {
                        showOrderState(dealtOrder);
                    }
                    else
                    {
                        AfExceptionHandler.c(new Exception("没有返回订单信息"),
                                "DealWidthReserveTask");
                    }
                    WorkerDetailActivity.this.a("处理成功");
                }
                else
                {
                    // '您已经拒绝' is not one of the labels onSubmitClick tests, so later taps on
                    // submit take no branch.
                    WorkerDetailActivity.this.a(R.id.worker_detail_submit).a(false).a_("您已经拒绝");
                }
            }
            else
            {
                WorkerDetailActivity.this.a(a("提交失败"));
            }
        }
    }

    /**
     * Follows the same callback layout as DealReserveTask with a single Job: submitInviteRequest
     * starts the request, sendInviteByEmployer calls the server and onInviteDone reports the
     * outcome.
     */
    class InviteWorkerTask extends ParamTask.AbstractParamCallback
    {
        @Override
        public void a(Object job, ParamTask task)
        {
            onInviteDone((Job) job, task);
        }


        @Override
        public boolean a(Object job)
        {
            return submitInviteRequest((Job) job);
        }


        @Override
        public void e(Object job)
        {
            sendInviteByEmployer((Job) job);
        }


        public boolean submitInviteRequest(Job job)
        {
            WorkerDetailActivity.this.c("正在邀请中...");
            return super.a(job);
        }


        private JobReserve reserve;


        public void sendInviteByEmployer(Job job)
        {
            // The double-brace initializer creates an anonymous User subclass whose only set field
            // is Id, taken from mFindService.UserId, and reserviceByEmployer receives it as
            // employer.
            User employer = new User()
            {{
                    Id = mFindService.UserId;
                }};
            reserve = JobReserveApi.reserviceByEmployer(employer, job);
        }


        public void onInviteDone(Job job, ParamTask task)
        {
            WorkerDetailActivity.this.o();
            if (b())
            {
                // '等待对方处理中' is not tested in onSubmitClick, so later taps on submit take no
                // branch.
                WorkerDetailActivity.this.a(R.id.worker_detail_submit).a(false).a_("等待对方处理中");
                String title = "成功提示";
                String msg = "订单发送招工信息成功，请等对方主处理。";
                AndFrame.a(WorkerDetailActivity.this.getContext()).a(title, msg);
            }
            else
            {
                WorkerDetailActivity.this.a(a("邀请失败"));
            }
        }
    }

    /**
     * Only results with RESULT_OK act here, and super is called for every result afterwards.
     */
    @Override
    protected void a(AfIntent data, int requestCode, int resultCode)
    {
        if (resultCode == Activity.RESULT_OK)
        {
            if (requestCode == REQUEST_PUBLISH_JOB)
            {
                // The Job published from EXTRA_RESULT is invited directly, without the confirm
                // dialog that inviteWorker shows when mJob is set.
                Job job = (Job) data.a("EXTRA_RESULT", Job.class);
                a(job, new InviteWorkerTask());
            }
            else if (requestCode == REQUEST_LOGIN)
            {
                u();
            }
        }
        super.a(data, requestCode, resultCode);
    }


    private void inviteWorker()
    {
        // With mJob set, the confirm dialog leads to onInviteConfirmed; only the '确认' button has a
        // handler.
        if (mJob != null)
        {
            AndFrame.a(getContext()).a("提示", "确定要邀请吗？邀请之后对方将会收到消息，并可以选项接受或者拒绝。", "点错了", null, "确认", (dialog, which) -> onInviteConfirmed(dialog, which));
        }
        else
        {
            // 没有关联工作时，先加载该工种下已发布的工作供选择
            c("正在加载数据...");
            // The anonymous handler loads jobs in f() and reacts in e(); jobs starts as an empty
            // list, which e() would treat as no jobs.
            a(new ActionHandler()
            {
                List<Job>  jobs       = new ArrayList<>();
                Profession profession = new Profession();

                {
                    // profession is built once from the service's ProfessionId, with its Name from
                    // the Category2 label; it filters the job query and is sent to
                    // JobPublishActivity.
                    profession.Id = mFindService.ProfessionId;
                    profession.Name = WorkerDetailActivity.this.getString(Category2.fromCode(profession.Id).labelRes);
                }


                @Override
                protected void e()
                {
                    WorkerDetailActivity.this.o();
                    if (k())
                    {
                        // When there are no jobs for this profession, the user is offered to
                        // publish one, and the '发布' button opens JobPublishActivity under
                        // REQUEST_PUBLISH_JOB.
                        if (jobs.size() == 0)
                        {
                            String title = "提示";
                            String msg = String.format("您还没有添加【%s】相关的工作，是否要发布工作？", profession.Name);
                            AndFrame.a(WorkerDetailActivity.this.getContext()).a(title, msg, "取消", null, "发布", (dialog, which) -> onPublishClick(dialog, which));
                        }
                        else
                        {
                            // Index 0 holds the add-new entry, so job i sits at index i+1; for
                            // example, two jobs give three items, and choosing index 2 maps back
                            // to jobs.get(1) in onJobChosen.
                            String[] items = new String[jobs.size() + 1];
                            items[0] = "添加新的工作";
                            for (int index = 1; index <= jobs.size(); index++)
                            {
                                Job job = jobs.get(index - 1);
                                items[index] = String.format("%s %s", AfDateFormat.b(job.Time), job.recruitTitle());
                            }
                            String title = "选择或添加新的工作";
                            AndFrame.a(WorkerDetailActivity.this.getContext()).a(title, items, (dialog, which) -> onJobChosen(dialog, which));
                        }
                    }
                    else
                    {
                        WorkerDetailActivity.this.a(a("数据加载失败"));
                    }
                }


                void onPublishClick(DialogInterface dialog, int which)
                {
                    // The profession and EXTRA_DEPUTY true are sent; the published Job comes back
                    // through a(AfIntent, int, int) under REQUEST_PUBLISH_JOB and is invited
                    // there.
                    WorkerDetailActivity.this.a(JobPublishActivity.class, REQUEST_PUBLISH_JOB, new Object[]{"EXTRA_DATA", profession, "EXTRA_DEPUTY", true});
                }


                void onJobChosen(DialogInterface dialog, int which)
                {
                    // which 0 is the add-new entry and opens the same publish page as
                    // onPublishClick.
                    if (which == 0)
                    {
                        WorkerDetailActivity.this.a(JobPublishActivity.class, REQUEST_PUBLISH_JOB, new Object[]{"EXTRA_DATA", profession, "EXTRA_DEPUTY", true});
                    }
                    else
                    {
                        // 第一个数据项为‘添加新的工作’
                        WorkerDetailActivity.this.a(jobs.get(which - 1), new InviteWorkerTask());
                    }
                }


                @Override
                protected void f()
                {
                    // Queries jobs for the logged-in user and this profession, replacing the empty
                    // list set at construction.
                    jobs = JobApi.findListByEmployerAndProfession(App.get().getLoginUser(), profession);
                }
            });
        }
    }


    /**
     * Adds the two dialog callbacks that the anonymous subclass in inviteWorker implements on top
     * of AfHandlerTask.
     */
    abstract class ActionHandler extends AfHandlerTask
    {
        abstract void onPublishClick(DialogInterface dialog, int which);

        abstract void onJobChosen(DialogInterface dialog, int which);
    }


    /**
     * Reached only from the confirm dialog shown when mJob is set; the dialog and button index are
     * not used.
     */
    void onInviteConfirmed(DialogInterface dialog, int which)
    {
        // 已有关联工作时直接发送邀请信息
        a(mJob, new InviteWorkerTask());
    }


    private void fillWorkerInfo(WorkerInfo info)
    {
        mEvaluatePanel.c();
        mLytEvaluate.setVisibility(View.GONE);
        // The break-promise line becomes visible here, while mLytEvaluate stays gone.
        mTvBreakPromise.setVisibility(View.VISIBLE);
        mMrQuality.setRating(info.WorkQuality);
        mMrManner.setRating(info.WorkManner);
        mMrResponseTime.setRating(info.ResponseTime);
        // 设置工人的简介信息
        mEvaluatePanel.bindWorkerInfo(info);
        // The view's layout text doubles as the format pattern; its tag keeps the pattern once a
        // first fill has replaced the text.
        if (mTvBreakPromise.getTag() == null)
        {
            mTvBreakPromise.setTag(mTvBreakPromise.getText().toString());
        }
        String format = mTvBreakPromise.getTag().toString();
        // The pattern must hold a placeholder that fits BreakPromiseTime, or String.format throws;
        // because the pattern comes from the tag, a second fill formats the pattern and not an
        // already-filled text.
        mTvBreakPromise.setText(String.format(format, info.BreakPromiseTime));
        // With null or empty Images, mLytPhoto stays as resetEvaluatePanel left it, hidden.
        if (info.Images != null && info.Images.size() > 0)
        {
            mLytPhoto.setVisibility(View.VISIBLE);
            View[] layouts = new View[]{mLytPhoto1, mLytPhoto2};
            TextView[] titles = new TextView[]{mTvPhoto1, mTvPhoto2};
            ImageView[] images = new ImageView[]{mIvPhoto1, mIvPhoto2};
            // There are only two slots: one image fills slot 0 and hides the second layout, while
            // three or more images show just the first two.
            for (int index = 0; index < images.length; index++)
            {
                if (index < info.Images.size())
                {
                    ImageFile file = info.Images.get(index);
                    a(new View[]{images[index]}).a(file.Path);
                    if (!TextUtils.isEmpty(file.Title))
                    {
                        titles[index].setText(file.Title);
                    }
                    else
                    {
                        // An empty title becomes INVISIBLE rather than GONE, so the slot keeps its
                        // layout space.
                        titles[index].setVisibility(View.INVISIBLE);
                    }
                }
                else
                {
                    layouts[index].setVisibility(View.GONE);
                }
            }
        }
    }


    private void hideSubmitLayout()
    {
        // Calls a() on the whole submit layout, the counterpart of the c() that every show* method
        // calls on it.
        a(R.id.worker_detail_submit_lyt).a();
    }


    /**
     * Every show* method returns true, calls c() on the submit layout and sets the label that
     * onSubmitClick later compares; '招工邀请' leads to inviteWorker.
     */
    private boolean showInitialSubmit()
    {
        a(R.id.worker_detail_submit_lyt).c();
        a(R.id.worker_detail_refuse).a();
        a(R.id.worker_detail_submit).a(true).a_("招工邀请").f(R.drawable.selector_button_blue);
        return true;
    }


    private boolean showRefusedByMe()
    {
        a(R.id.worker_detail_submit_lyt).c();
        a(R.id.worker_detail_refuse).a();
        // Like '招工邀请', this label routes back to inviteWorker, so an invite that was refused can
        // be sent again.
        a(R.id.worker_detail_submit).a(true).a_("您已经拒绝对方,点击再次预约").f(R.drawable.selector_button_blue);
        return true;
    }


    private boolean showRefusedByOther()
    {
        a(R.id.worker_detail_submit_lyt).c();
        a(R.id.worker_detail_refuse).a();
        // onSubmitClick does not test this label, so this state gives the submit button no action.
        a(R.id.worker_detail_submit).a(false).a_("对方已经拒绝");
        return true;
    }


    private boolean showReserveState(JobReserve reserve)
    {
        a(R.id.worker_detail_submit_lyt).c();
        // This is the only state that calls c() on the refuse button, whose handler needs a
        // JobReserve just as the accept path does.
        a(R.id.worker_detail_refuse).c();
        a(R.id.worker_detail_submit).a(true).a_("接受预约").a(reserve).f(R.drawable.selector_button_green);
        return true;
    }


    private boolean showWaitingAccept()
    {
        a(R.id.worker_detail_submit_lyt).c();
        a(R.id.worker_detail_refuse).a();
        a(R.id.worker_detail_submit).a(false).a_("等待对方接受");
        return true;
    }


    private boolean showOrderState(JobOrder order)
    {
        a(R.id.worker_detail_submit_lyt).c();
        a(R.id.worker_detail_refuse).a();
        // onSubmitClick needs a JobOrder for '查看工作' and reports lost order info otherwise.
        a(R.id.worker_detail_submit).a(true).a_("查看工作").a(order).f(R.drawable.selector_button_blue);
        return true;
    }


    public RelationForEmployerAndService findRelation()
    {
        User employer = app.getLoginUser();
        // The result is stored in mRelation before it is returned, so onTitleButtonClick can use
        // it.
        mRelation = JobOrderApi.findRelationForEmployerAndService(employer, mFindService);
        return mRelation;
    }


    public void showRelation(RelationForEmployerAndService relation)
    {
        // The server's Service replaces the passed extra, so later address, phone and comments
        // clicks use the refreshed data.
        mFindService = relation.Service;
        fillService(mFindService);
        fillWorkerInfo(relation.WorkerInfo);
        // When ReserveWorkerActivity opened the screen, the buttons stay as onViewCreated hid
        // them.
        if (!isCalledFromReserve())
        {
            showInitialSubmit();
            // Without mJob the button stays on '招工邀请'; otherwise orders for mJob are checked first
            // and the first match wins, before any reserve is looked at.
            if (mJob != null)
            {
                if (relation.JobOrders != null && relation.JobOrders.size() > 0)
                {
                    for (JobOrder order : relation.JobOrders)
                    {
                        if (TextUtils.equals(order.JobId, mJob.Id))
                        {
                            showOrderState(order);
                            return;
                        }
                    }
                }
                // Only the first reserve with mJob's JobId decides the state, and the method
                // returns right after it.
                if (relation.JobReserves != null && relation.JobReserves.size() > 0)
                {
                    for (JobReserve reserve : relation.JobReserves)
                    {
                        if (TextUtils.equals(reserve.JobId, mJob.Id))
                        {
                            // For example, WorkerHandleTime null with EmployerHandleTime set gives
                            // '等待对方接受', and both null keeps the invite button.
                            if (reserve.WorkerHandleTime == null)
                            {
                                if (reserve.EmployerHandleTime != null)
                                {
                                    showWaitingAccept();
                                }
                                else
                                {
                                    showInitialSubmit();
                                }
                            }
                            else
                            {
                                // When the worker side has handled the reserve but the employer
                                // has not, the employer can accept or refuse through
                                // showReserveState.
                                if (reserve.EmployerHandleTime == null)
                                {
                                    showReserveState(reserve);
                                }
                                else
                                {
                                    // With both sides handled, employer accepted and worker
                                    // refused gives showRefusedByOther, and employer refused with
                                    // worker accepted gives showRefusedByMe; both accepted without
                                    // a matching order, or both refused, are reported through
                                    // AfExceptionHandler and leave the invite button set earlier.
                                    if (reserve.EmployerAccepted)
                                    {
                                        if (reserve.WorkerAccepted)
                                        {
                                            AfExceptionHandler.c(new Exception("订单信息丢失，服务器没有生成订单信息"), "工作详情-异常预测");
                                        }
                                        else
                                        {
                                            showRefusedByOther();
                                        }
                                    }
                                    else
                                    {
                                        if (reserve.WorkerAccepted)
                                        {
                                            showRefusedByMe();
                                        }
                                        else
                                        {
                                            AfExceptionHandler.c(new Exception("双方都拒绝！！！！！我不相信这个BUG会存在"), "工作详情-异常预测");
                                        }
                                    }
                                }
                            }
                            return;
                        }
                    }
                }
            }
        }
    }
}
