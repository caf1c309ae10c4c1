/*
 * Lists the logged-in user's work records page by page from JobApi, each row showing the date,
 * description, number of hired workers and the employer's average score as a rating. Tapping a row
 * runs the parent's handling, then opens WorkDetailActivity with that record as EXTRA_DATA.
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
import com.yx.worker.api.JobApi;
import com.yx.worker.application.App;
import com.yx.worker.model.entity.WorkRecord;
import com.yx.worker.module.RatingBar2;

import java.util.List;

@MustLogined(UserLoginActivity.class)
@MarkCache
@BindTitle(R.string.activity_work_record)
@BindLayout(R.layout.activity_work_record)
@StatusBarPaddingType(Toolbar.class)
public class WorkRecordActivity extends BaseListActivity<WorkRecord> {

    @Override
    public ItemViewer<WorkRecord> a(int type) {
        // Each call builds a new viewer, and each viewer gets its own bound mRatingbar.
        return new AfItemViewer<WorkRecord>(R.layout.listitem_work_record) {

            @BindViewModule(R.id.work_record_ratingbar)
            RatingBar2 mRatingbar;

            @Override
            public void a(WorkRecord bean, int position) {
                a(R.id.work_record_nucomment).a();
                a(R.id.work_record_date).a_(AfDateFormat.a(bean.Time));
                a(R.id.work_record_description).a_(bean.Description);
                a(R.id.work_record_personnum).a("雇佣%d人",bean.WorkerCount);
                // The int cast drops any fraction of the average, so 4.7 becomes a rating of 4.
                mRatingbar.setRating((int) bean.EmployerScoreAvg);
            }
        };
    }

    @Override
    public List<WorkRecord> a(Page page) {
        // The login user is read on every page request rather than cached in a field.
        return JobApi.findPageWorkRecordByUser(App.get().getLoginUser(),page);
    }

    @Override
    public void a(WorkRecord bean, int position) {
        super.a(bean, position);
        a(WorkDetailActivity.class, "EXTRA_DATA", bean);
    }
}
