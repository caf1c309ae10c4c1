/*
 * Lists, page by page, the evaluations the logged-in user has written about others, reusing the
 * for-me row layout and its for_me_ view ids. IsEmployer picks the score set the opposite way
 * round from the for-me list: employer scores and text when true, service scores and text
 * otherwise. Tapping a row builds a finished WorkRecord for WorkDetailActivity or a finished Order
 * for HireDiaryActivity from the item's fields.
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
import com.yx.worker.model.entity.EvaluateForOther;
import com.yx.worker.model.entity.Order;
import com.yx.worker.model.entity.WorkRecord;
import com.yx.worker.module.RatingBar2;

import java.util.List;

/** 我的评论 */
@MustLogined(UserLoginActivity.class)
@MarkCache
@BindLayout(R.layout.activity_evaluate_for_other)
@BindTitle(R.string.activity_evaluate_for_other)
@StatusBarPaddingType(Toolbar.class)
public class EvaluateForOtherActivity extends BaseListActivity<EvaluateForOther> {

    @Override
    public ItemViewer<EvaluateForOther> a(int type) {
        // Shares listitem_evaluate_for_me with EvaluateForMeActivity, so any id change in that
        // layout affects both lists.
        return new AfItemViewer<EvaluateForOther>(R.layout.listitem_evaluate_for_me) {
            @BindViewModule
            RatingBar2 mRatingbar;

            @Override
            public void a(EvaluateForOther item, int position) {
                a(R.id.for_me_remark).a();
                // The title wraps the role and name in 【 】, separated by a full-width colon.
                a(R.id.for_me_title).a_("【" + item.RoleName + "：" + item.Name + "】");
                int score = 0;
                if (item.IsEmployer) {
                    score += item.EmployerMannerScore.intValue();
                    score += item.EmployerCheckoutScore.intValue();
                    score += item.JobScore.intValue();
                    // This is a truncating integer average: scores of 3, 4 and 4 sum to 11 and
                    // give 3.
                    score /= 3;
                    mRatingbar.setRating(item.EmployerScoreTotal.intValue());
                    a(R.id.for_me_discription).a_(item.EvaluateEmployer);
                    a(R.id.for_me_corner).a_(AfDateFormat.b(item.EvaluateEmployerTime));
                } else {
                    score += item.ServiceMannerScore.intValue();
                    score += item.ServiceQualityScore.intValue();
                    score += item.ServiceTimeScore.intValue();
                    // Same truncating average over the three service scores.
                    score /= 3;
                    a(R.id.for_me_discription).a_(item.EvaluateService);
                    a(R.id.for_me_corner).a_(AfDateFormat.b(item.EvaluateServiceTime));
                }
                mRatingbar.setRating(score);
            }
        };
    }

    @Override
    public void a(EvaluateForOther item, int position) {
        // The base handling runs before the navigation below.
        super.a(item, position);
        // An employer-side item maps to a WorkRecord, with JobId becoming its Id and the item's
        // Name becoming its Employer.
        if (item.IsEmployer) {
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
            // The Order carries OrderId, Name, HeadUrl, Mobile and the work place, and is marked
            // Ended.
            Order order = new Order();
            order.Id = item.OrderId;
            order.Name = item.Name;
            order.HeadUrl = item.HeadUrl;
            order.Mobile = item.Mobile;
            order.WorkPlaceBaiduLngLat = item.WorkPlaceBaiduLngLat;
            order.Ended = true;
            a(HireDiaryActivity.class, "EXTRA_DATA", order);
        }
    }

    @Override
    public List<EvaluateForOther> a(Page page) {
        // Same paging as the for-me list, but queried through findPageEvaluateForOtherByUser for
        // the logged-in user.
        return OrderEvaluateApi.findPageEvaluateForOtherByUser(App.get().getLoginUser(), page);
    }
}
