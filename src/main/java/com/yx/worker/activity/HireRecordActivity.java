/*
 * Lists the logged-in user's hire records page by page through JobApi, with each row drawn by
 * RecordHolder. Tapping a row opens HireDetailActivity with request code 10, passing the record
 * and its position. On an OK result, the returned index and EXTRA_RESULT decide whether that row
 * is replaced or removed. The title button opens JobPublishActivity.
 */
package com.yx.worker.activity;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

import com.andframe.adapter.item.AfItemViewer;
import com.andframe.annotation.MustLogined;
import com.andframe.annotation.mark.MarkCache;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindViewModule;
import com.andframe.api.adapter.ItemViewer;
import com.andframe.feature.AfIntent;
import com.andframe.model.Page;
import com.andframe.util.AfDateFormat;
import com.valnora.activity.BaseListActivity;
import com.valnora.annotation.BindTitle;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.yx.worker.R;
import com.yx.worker.api.JobApi;
import com.yx.worker.application.App;
import com.yx.worker.model.entity.HireRecord;
import com.yx.worker.module.RatingBar2;

import java.util.List;
import java.util.Random;

@MustLogined(UserLoginActivity.class)
@MarkCache
@BindLayout(R.layout.activity_hire_record)
@BindTitle(R.string.activity_hire_record)
@StatusBarPaddingType(Toolbar.class)
public class HireRecordActivity extends BaseListActivity<HireRecord>
{
    @BindClick(R.id.titlebar_right)
    public void onAddClick() {
        a(JobPublishActivity.class, new Object[0]);
    }

    @Override
    public ItemViewer<HireRecord> a(int i) {
        return new RecordHolder();
    }

    /**
     * Static, so it holds no reference to the activity; its layout is given in the constructor.
     */
    static class RecordHolder extends AfItemViewer<HireRecord> {

        @BindViewModule(R.id.hire_record_ratingbar)
        RatingBar2 mRatingbar;

        RecordHolder() {
            super(R.layout.listitem_hire_record);
        }

        @Override
        public void a(HireRecord model, int position) {
            a(R.id.hire_record_nucomment).a();
            a(R.id.hire_record_date).a_(AfDateFormat.a(model.Time));
            a(R.id.hire_record_description).a_(model.Description);
            // WorkerCount goes into the %d slot, and ended records get an extra finished suffix.
            if (model.Ended) {
                a(R.id.hire_record_personnum).a("雇佣%d人(已结束)", model.WorkerCount);
            } else {
                a(R.id.hire_record_personnum).a("雇佣%d人", model.WorkerCount);
            }
            // The rating is not read from the record. Random seeded with hashCode gives the same
            // value for equal hash codes, and nextInt(5) yields 0 to 4, so it never reaches 5.
            mRatingbar.setRating(new Random(model.hashCode()).nextInt(5));
        }
    }

    @Override
    public List<HireRecord> a(Page page) {
        return JobApi.findPageHireRecordByUser(App.get().getLoginUser(),page);
    }

    @Override
    public void a(HireRecord model, int position) {
        super.a(model, position);
        // The position goes out as EXTRA_INDEX and comes back to say which row to update.
        a(HireDetailActivity.class, 10, new Object[]{"EXTRA_DATA", model, "EXTRA_INDEX", position});
    }

    @Override
    protected void a(AfIntent intent, int requestCode, int resultCode) {
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            // A missing index defaults to -1, which changes nothing. For example, index 3 with a
            // model replaces row 3, while index 3 with no model (after a delete) removes row 3.
            int index = intent.a("EXTRA_INDEX", -1);
            HireRecord model = intent.a("EXTRA_RESULT",HireRecord.class);
            if (index >= 0 && model != null) {
                mAdapter.set(index,model);
            } else if (index >= 0) {
                mAdapter.remove(index);
            }
        }
    }
}
