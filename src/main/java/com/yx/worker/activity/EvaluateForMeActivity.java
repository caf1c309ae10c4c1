/*
 * Lists, page by page, the evaluations others have left for the logged-in user. Each row shows the
 * evaluator's role and name, a text, a time and a rating averaged from three scores. IsEmployer
 * decides whether the service set or the employer set of scores and texts is used. Tapping a row
 * copies the item's fields into a WorkRecord for WorkDetailActivity or an Order for
 * HireDiaryActivity, both marked Ended.
 */
package com.yx.worker.activity;

import android.support.v7.widget.Toolbar;

import com.andframe.adapter.item.AfItemViewer;
import com.andframe.annotation.MustLogined;
import com.andframe.annotation.mark.MarkCache;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindViewModule;
import com.andframe.api.adapter.ItemViewer;
import com.andframe.model.Page;
import com.andframe.util.AfDateFormat;
import com.valnora.activity.BaseListActivity;
import com.valnora.annotation.BindTitle;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.yx.worker.R;
import com.yx.worker.api.OrderEvaluateApi;
import com.yx.worker.application.App;
import com.yx.worker.model.entity.EvaluateForMe;
import com.yx.worker.model.entity.Order;
import com.yx.worker.model.entity.WorkRecord;
import com.yx.worker.module.RatingBar2;

import java.util.List;

/** 给我的评论 */
@MustLogined(UserLoginActivity.class)
@MarkCache
@BindLayout(R.layout.activity_evaluate_for_me)
@BindTitle(R.string.activity_evaluate_for_me)
@StatusBarPaddingType(Toolbar.class)
public class EvaluateForMeActivity extends BaseListActivity<EvaluateForMe> {


    @Override
    public ItemViewer<EvaluateForMe> a(int type) {
        return new AfItemViewer<EvaluateForMe>(R.layout.listitem_evaluate_for_me) {

            // A rating module is bound into each row's view.
            @BindViewModule
            RatingBar2 mRatingbar;

            @Override
            public void a(EvaluateForMe item, int position) {
                a(R.id.for_me_remark).a();
                // The title wraps the role and name in 【 】, separated by a full-width colon.
                a(R.id.for_me_title).a_("【" + item.RoleName + "：" + item.Name + "】");
                int score = 0;
                if (item.IsEmployer) {
                    score += item.ServiceMannerScore.intValue();
                    score += item.ServiceQualityScore.intValue();
                    score += item.ServiceTimeScore.intValue();
                    // This is an integer average that truncates: scores of 5, 4 and 4 sum to 13
                    // and give 4.
                    score /= 3;
                    a(R.id.for_me_discription).a_(item.EvaluateService);
                    a(R.id.for_me_corner).a_(AfDateFormat.b(item.EvaluateServiceTime));
                } else {
                    score += item.EmployerMannerScore.intValue();
                    score += item.EmployerCheckoutScore.intValue();
                    score += item.JobScore.intValue();
                    // Same truncating average over the three employer-side scores.
                    score /= 3;
                    mRatingbar.setRating(item.EmployerScoreTotal.intValue());
                    a(R.id.for_me_discription).a_(item.EvaluateEmployer);
                    a(R.id.for_me_corner).a_(AfDateFormat.b(item.EvaluateEmployerTime));
                }
                mRatingbar.setRating(score);
            }
        };
    }

    @Override
    public void a(EvaluateForMe item, int position) {
        // The base handling runs before the navigation below.
        super.a(item, position);
        if (item.IsEmployer) {
            // An employer-side item opens the job record, with JobId becoming the record Id and
            // the evaluator's Name becoming its Employer.
            WorkRecord workRecord = new WorkRecord();
            workRecord.Id = item.JobId;
            workRecord.Employer = item.Name;
            workRecord.JobTime = item.JobTime;
            workRecord.OrderId = item.OrderId;
            workRecord.HeadUrl = item.HeadUrl;
            workRecord.Mobile = item.Mobile;
            workRecord.WorkPlace = item.JobWorkPlace;
            workRecord.Description = item.JobDescription;
            workRecord.Ended = true;
            a(WorkDetailActivity.class, "EXTRA_DATA", workRecord);
        } else {
            // Otherwise an Order is built from the item's OrderId, UserId, contact fields and work
            // place.
            Order order = new Order();
            order.Id = item.OrderId;
            order.UserId = item.UserId;
            order.Name = item.Name;
            order.HeadUrl = item.HeadUrl;
            order.Mobile = item.Mobile;
            order.WorkPlaceBaiduLngLat = item.WorkPlaceBaiduLngLat;
            order.Ended = true;
            a(HireDiaryActivity.class, "EXTRA_DATA", order);
        }
    }

    @Override
    public List<EvaluateForMe> a(Page page) {
        // The query is keyed on the user that App reports as logged in, together with the
        // requested page.
        return OrderEvaluateApi.findPageEvaluateForMeByUser(App.get().getLoginUser(), page);
    }

}
