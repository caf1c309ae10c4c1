/*
 * Shows one order's work notes as a paged list, under a header that holds the worker's contact
 * details and two evaluation panels. The header is filled from the injected Order. For an ended
 * order, an EvaluateLoader fetches the order's evaluation and showEvaluate decides what each panel
 * shows. Writing a note uses request 10 and writing an evaluation uses request 20; an OK result
 * either puts the note at the top of the list or passes the evaluation to showEvaluate. u() loads
 * the evaluation again for ended orders before calling the base method.
 */
package com.yx.worker.activity;

import android.app.Activity;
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
import com.valnora.activity.BaseListActivity;
import com.valnora.annotation.BindTitle;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.yx.worker.R;
import com.yx.worker.api.OrderEvaluateApi;
import com.yx.worker.api.WorkNoteApi;
import com.yx.worker.diary.DiaryItemHolder;
import com.yx.worker.model.OrderEvaluate;
import com.yx.worker.model.entity.Contacts;
import com.yx.worker.model.entity.Order;
import com.yx.worker.model.entity.WorkNoteWidthImages;
import com.yx.worker.module.EvaluateView;
import com.yx.worker.module.PublishTip;
import com.yx.worker.util.LocationUtils;
import com.yx.worker.util.PhoneUtils;
import com.yx.worker.util.ThumbnailUrl;

import java.util.List;

@MustLogined(UserLoginActivity.class)
@BindLayout(R.layout.activity_diary)
@ItemsHeader(R.id.diary_header)
@BindTitle(R.string.activity_hire_diary)
@StatusBarPaddingType(Toolbar.class)
public class HireDiaryActivity extends BaseListActivity<WorkNoteWidthImages>
{

    @BindViewModule(R.id.diary_publish) PublishTip mPublishtip;

    @BindViewModule(R.id.diary_evaluate_worker) EvaluateView mMeWorker;
    @BindViewModule(R.id.diary_evaluate_employer) EvaluateView mMeEmployer;

    @InjectExtra("EXTRA_DATA") Order mOrder;

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        bindOrderInfo();
        bindPublishTip();
    }

    private void bindPublishTip() {
        // Both this tip and the diary_publish click open AddDiaryActivity with the same request
        // code 10.
        mPublishtip.setClickListener(this::onPublishClick);
    }

    void onPublishClick(View v){
        a(AddDiaryActivity.class, 10, new Object[]{"EXTRA_DATA", mOrder.Id});
    }

    private void bindOrderInfo(){
        a(Integer.valueOf(R.id.diary_avatar)).a(ThumbnailUrl.withThumbnailSuffix(mOrder.HeadUrl));
        a(Integer.valueOf(R.id.diary_title)).a_(mOrder.Name);
        a(Integer.valueOf(R.id.diary_phone)).a_(mOrder.Mobile);
        // The distance text is worked out from the order's Baidu coordinates.
        a(Integer.valueOf(R.id.diary_distance)).a_(LocationUtils.geometryDistanceText(mOrder.WorkPlaceBaiduLngLat));
        // The remark is cleared first; showFinished sets it again for ended orders.
        a(Integer.valueOf(R.id.diary_remark)).a_("");
        if (mOrder.Ended) {
            showFinished();
            a(new EvaluateLoader());
        } else {
            a(Integer.valueOf(R.id.diary_remark)).a();
        }
        mMeWorker.j_();
        mMeEmployer.j_();
    }

    /**
     * Called for ended orders when the header is bound, and again whenever an evaluation is found.
     */
    private void showFinished() {
        a(Integer.valueOf(R.id.diary_remark)).a_("已完工");
        a(Integer.valueOf(R.id.diary_publish_lyt)).a();
    }

    @BindClick({R.id.diary_call, R.id.diary_publish})
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.diary_call:
                PhoneUtils.call(this,mOrder.Mobile);
                break;
            case R.id.diary_publish:
                a(AddDiaryActivity.class, 10, new Object[]{"EXTRA_DATA", mOrder.Id});
                break;
        }
    }

    @Override
    protected void a(AfIntent intent, int requestCode, int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10) {
                // A note that comes back from AddDiaryActivity is put at position 0, the top of
                // the list.
                mAdapter.add(0,intent.a("EXTRA_RESULT",WorkNoteWidthImages.class));
            } else if (requestCode == 20) {
                // Request code 20 comes only from onEvaluateClick.
                showEvaluate(intent.a("EXTRA_RESULT", OrderEvaluate.class));
            }
        }
        super.a(intent,requestCode,resultCode);
    }

    @Override
    public boolean u() {
        if (mOrder.Ended) {
            a(new EvaluateLoader());
        }
        return super.u();
    }

    @Override
    public void F() {
        // No notes yet: the header with the worker and the evaluations stays on screen.
        super.G();
    }

    @Override
    public List<WorkNoteWidthImages> a(Page page) {
        // Each page of notes is fetched for this order through WorkNoteApi.
        return WorkNoteApi.findPageByJobOrder(mOrder,page);
    }

    @Override
    public ItemViewer<WorkNoteWidthImages> a(int p) {
        return new DiaryItemHolder();
    }

    private void bindWorkerEvaluate(){
        // The publish listener is attached only when the worker panel shows either the request
        // prompt or the service evaluation.
        mMeWorker.setOnPublishClickListener(this::onEvaluateClick);
    }

    void onEvaluateClick(View view) {
        // A Contacts object is built from the order's fields for AddEvaluateActivity, and the
        // order itself is also passed as EXTRA_MAIN.
        Contacts contacts = new Contacts();
        contacts.Id = mOrder.UserId;
        contacts.Name = mOrder.Name;
        contacts.HeadUrl = mOrder.HeadUrl;
        contacts.Mobile = mOrder.Mobile;
        contacts.NickName = mOrder.NickName;
        contacts.PersonName = mOrder.PersonName;
        contacts.WorkPlaceBaiduLngLat = mOrder.WorkPlaceBaiduLngLat;
        a(AddEvaluateActivity.class, 20, new Object[]{"EXTRA_DATA", contacts, "EXTRA_MAIN", mOrder});

    }

    private void showEvaluateRequest() {
        mMeWorker.c();
        mMeWorker.showTip("我要评价");
        bindWorkerEvaluate();
    }

    private void showServiceEvaluate(OrderEvaluate evaluate) {
        mMeWorker.c();
        mMeWorker.showServiceEvaluate(evaluate,true);
        bindWorkerEvaluate();
    }

    private void showEmployerEvaluate(OrderEvaluate evaluate) {
        mMeEmployer.c();
        mMeEmployer.showEmployerEvaluate(evaluate,false);
    }

    /**
     * For example, if EvaluateServiceTime is null and EvaluateEmployerTime is set, the worker
     * panel shows the request prompt and the employer panel shows its evaluation. With no
     * evaluation at all, only an ended order gets the request prompt.
     */
    private void showEvaluate(OrderEvaluate evaluate) {
        if (evaluate != null) {
            showFinished();
            if (evaluate.EvaluateServiceTime != null) {
                showServiceEvaluate(evaluate);
            } else {
                showEvaluateRequest();
            }
            if (evaluate.EvaluateEmployerTime != null) {
                showEmployerEvaluate(evaluate);
            }
        } else if (mOrder.Ended) {
            showEvaluateRequest();
        }
    }

    class EvaluateLoader extends AfHandlerTask
    {
        /**
         * Set in f() and read in e(), so it carries the fetched evaluation from one step to the
         * other.
         */
        private OrderEvaluate evaluate;
        @Override
        protected void f() {
            evaluate = OrderEvaluateApi.findByJobOrderId(mOrder.Id);
        }

        @Override
        protected void e() {
            if (k()) {
                showEvaluate(evaluate);
            } else {
                // The message is shown together with mException.
                HireDiaryActivity.this.a("获取评价信息失败",mException);
            }
        }
    }
}
