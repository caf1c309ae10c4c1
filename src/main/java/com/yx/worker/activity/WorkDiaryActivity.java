/*
 * Lists the diary notes (work notes with images) for one work record, fetched page by page from
 * WorkNoteApi for that record and the logged-in user, under a header filled from the record's
 * employer avatar, name, phone and distance. When the record is marked finished, the header
 * switches to its finished state and a LoadEvaluateTask fetches the order evaluation, which
 * bindEvaluate turns into an existing evaluation or a prompt on the employer panel and, if
 * present, the service evaluation on the worker panel. Adding a note (request 10) and writing an
 * evaluation (request 20) are separate screens whose results come back through the result handler
 * and update the list or panels in place.
 */
package com.yx.worker.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.andframe.annotation.MustLogined;
import com.andframe.annotation.inject.InjectExtra;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.pager.items.ItemsHeader;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindViewModule;
import com.andframe.api.adapter.ItemViewer;
import com.andframe.feature.AfIntent;
import com.andframe.model.Page;
import com.andframe.task.AfHandlerTask;
import com.andframe.task.AfTask;
import com.valnora.activity.BaseListActivity;
import com.valnora.annotation.BindTitle;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.yx.worker.R;
import com.yx.worker.api.OrderEvaluateApi;
import com.yx.worker.api.WorkNoteApi;
import com.yx.worker.application.App;
import com.yx.worker.diary.DiaryItemHolder;
import com.yx.worker.model.JobOrder;
import com.yx.worker.model.OrderEvaluate;
import com.yx.worker.model.User;
import com.yx.worker.model.entity.Contacts;
import com.yx.worker.model.entity.WorkNoteWidthImages;
import com.yx.worker.model.entity.WorkRecord;
import com.yx.worker.module.EvaluateView;
import com.yx.worker.module.PublishTip;
import com.yx.worker.util.LocationUtils;
import com.yx.worker.util.PhoneUtils;
import com.yx.worker.util.ThumbnailUrl;

import java.util.List;

@MustLogined(UserLoginActivity.class)
@BindTitle(R.string.activity_work_diary)
@BindLayout(R.layout.activity_diary)
@ItemsHeader(R.id.diary_header)
@StatusBarPaddingType(Toolbar.class)
public class WorkDiaryActivity extends BaseListActivity<WorkNoteWidthImages> {

    /**
     * Source of the order id, employer details and work place used by the header, the note query,
     * the evaluation lookup and the evaluation editor.
     */
    @InjectExtra("EXTRA_MAIN")
    WorkRecord mWorkRecord;

    /**
     * Finished flag; true triggers the finished header and an evaluation load from bindViews, and
     * makes bindEvaluate prompt for an evaluation when none exists.
     */
    @InjectExtra(value = "EXTRA_DEPUTY")
    Boolean mIsFinish;

    @BindViewModule(R.id.diary_evaluate_employer)
    EvaluateView mEvaluateEmployer;

    @BindViewModule(R.id.diary_evaluate_worker)
    EvaluateView mEvaluateWorker;

    @BindViewModule(R.id.diary_publish)
    PublishTip mPublishtip;

    /**
     * Captured once when the activity is constructed; its Id goes into the note query, the
     * evaluation lookup and the JobOrder sent to the evaluation editor.
     */
    private User currentUser = App.get().getLoginUser();

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        bindViews();
        initPublishTip();
    }

    private void initPublishTip(){
        mPublishtip.setClickListener(this::onAddDiary);
    }

    void onAddDiary(View view) {
        // Request code 10 ties the returned note to the insert branch of the result handler.
        a(AddDiaryActivity.class, 10, "EXTRA_DATA", mWorkRecord.OrderId);
    }

    private void bindViews() {
        a(Integer.valueOf(R.id.diary_avatar)).a(ThumbnailUrl.withThumbnailSuffix(mWorkRecord.HeadUrl));
        a(Integer.valueOf(R.id.diary_title)).a_(mWorkRecord.Employer);
        a(Integer.valueOf(R.id.diary_phone)).a_(mWorkRecord.Mobile);
        a(Integer.valueOf(R.id.diary_distance)).a_(LocationUtils.geometryDistanceText(mWorkRecord.WorkPlaceBaiduLngLat));

        // Only the finished branch loads the evaluation here, so an unfinished record shows no
        // evaluation until u() runs.
        if(mIsFinish) {
            showFinishedState();
            a(new LoadEvaluateTask());
        } else {
            a(Integer.valueOf(R.id.diary_remark)).a();
        }
        mEvaluateWorker.j_();
        mEvaluateEmployer.j_();
    }

    private void showFinishedState() {
        a(Integer.valueOf(R.id.diary_remark)).a_("已完工");
        a(Integer.valueOf(R.id.diary_publish_lyt)).a();
    }

    /**
     * Both ids are handled by the switch below; diary_publish opens the same editor with the same
     * request code as onAddDiary.
     */
    @BindClick({R.id.diary_publish, R.id.diary_call})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.diary_publish:
                a(AddDiaryActivity.class, 10, "EXTRA_DATA", mWorkRecord.OrderId);
                break;
            case R.id.diary_call:
                PhoneUtils.call(this, mWorkRecord.Mobile);
                break;
        }
    }

    /**
     * Calls the parent's G() directly instead of its own F().
     */
    @Override
    public void F() {
        super.G();
    }

    /**
     * Calls the parent's G(), then passes the message on as a CharSequence to the other b
     * overload.
     */
    @Override
    public void b(String error) {
        super.G();
        b((CharSequence) error);
    }

    /**
     * Only RESULT_OK results are used; every result, used or not, still reaches the parent handler
     * afterwards.
     */
    @Override
    protected void a(AfIntent data, int requestCode, int resultCode) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 10) {
                // Index 0 puts the note just added at the top of the list without reloading pages.
                mAdapter.add(0, data.a("EXTRA_RESULT", WorkNoteWidthImages.class));
            } else if (requestCode == 20) {
                bindEvaluate(data.a("EXTRA_RESULT", OrderEvaluate.class));
            }
        }
        super.a(data, requestCode, resultCode);
    }

    @Override
    public boolean u() {
        // Each call starts a fresh evaluation load as well as the parent's u() work, so the panels
        // are refetched along with the list.
        a(new LoadEvaluateTask());
        return super.u();
    }

    @Override
    public List<WorkNoteWidthImages> a(Page page) {
        // Notes are scoped to both the work record and the current user.
        return WorkNoteApi.findPageByJobAndWorker(mWorkRecord, currentUser, page);
    }

    @Override
    public ItemViewer<WorkNoteWidthImages> a(int type) {
        return new DiaryItemHolder();
    }

    private void showWorkerEvaluate(OrderEvaluate evaluate){
        mEvaluateWorker.c();
        mEvaluateWorker.showServiceEvaluate(evaluate,false);
    }

    private void showEmployerEvaluate(OrderEvaluate evaluate){
        mEvaluateEmployer.c();
        mEvaluateEmployer.showEmployerEvaluate(evaluate,true);
        bindEvaluateEmployer();
    }

    private void showEvaluatePrompt(){
        mEvaluateEmployer.c();
        mEvaluateEmployer.showTip("我要评价");
        bindEvaluateEmployer();
    }

    private void bindEvaluateEmployer(){
        // Re-attached each time the employer panel is redrawn, so both the existing-evaluation
        // view and the prompt open the evaluation editor when its publish control is clicked.
        mEvaluateEmployer.setOnPublishClickListener(this::openEvaluate);
    }

    void openEvaluate(View view) {
        // The editor gets the employer as a Contacts copied field by field from the work record
        // and a JobOrder holding the order id and the current user's id; request code 20 routes
        // its result back to bindEvaluate.
        Contacts contacts = new Contacts();
        contacts.Id = mWorkRecord.EmployerId ;
        contacts.Name = mWorkRecord.Employer;
        contacts.HeadUrl = mWorkRecord.HeadUrl;
        contacts.Mobile = mWorkRecord.Mobile;
        contacts.WorkPlaceBaiduLngLat = mWorkRecord.WorkPlaceBaiduLngLat ;
        JobOrder order = new JobOrder();
        order.Id = mWorkRecord.OrderId ;
        order.UserId = currentUser.Id ;
        a(AddEvaluateActivity.class, 20, "EXTRA_DATA", contacts, "EXTRA_MAIN", order);
    }

    /**
     * The two timestamps are checked independently: for example, an evaluate with
     * EvaluateEmployerTime null and EvaluateServiceTime set shows the prompt on the employer panel
     * and the service evaluation on the worker panel. A null evaluate shows the prompt only when
     * the record is finished, and otherwise changes nothing.
     */
    private void bindEvaluate(OrderEvaluate evaluate) {
        if (evaluate != null) {
            showFinishedState();
            if (evaluate.EvaluateEmployerTime != null) {
                showEmployerEvaluate(evaluate);
            } else {
                // 未评价， 提示去评价
                showEvaluatePrompt();
            }
            if(evaluate.EvaluateServiceTime != null) {
                // 雇主已评价
                showWorkerEvaluate(evaluate);
            }
        }
        else if(mIsFinish) {
            // 未评价， 提示去评价
            showEvaluatePrompt();
        }
    }

    class LoadEvaluateTask extends AfHandlerTask {
        private OrderEvaluate evaluate;

        @Override
        protected void f() {
            // The lookup uses the whole work record plus the current user's id.
            evaluate = OrderEvaluateApi.findByJobAndWorkerId(mWorkRecord, currentUser.Id);
        }

        @Override
        protected void e() {
            // When k() is true the fetched evaluate, possibly null, goes to bindEvaluate;
            // otherwise the activity's a receives the fixed message and the task's mException.
            if (k()) {
                bindEvaluate(evaluate);
            } else {
                WorkDiaryActivity.this.a("获取评价信息失败", mException);
            }
        }
    }
}
