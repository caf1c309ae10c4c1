/*
 * Shows a paged list of FindJob entries for one Profession, narrowed by a search keyword and
 * always ordered by SortOrder.near. The Profession is either injected from EXTRA_DATA or rebuilt
 * in z() from the Job passed as EXTRA_DEPUTY. FindJobSearchListener feeds each query into
 * doSearch, which stores the keyword that a(Page) sends to JobApi. Tapping a row opens
 * JobDetailActivity with that FindJob.
 */
package com.yx.worker.finder;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.andframe.adapter.item.AfItemViewer;
import com.andframe.annotation.inject.InjectExtra;
import com.andframe.annotation.mark.MarkCache;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindViewModule;
import com.andframe.api.adapter.ItemViewer;
import com.andframe.feature.AfIntent;
import com.andframe.model.Page;
import com.andframe.util.AfDateFormat;
import com.valnora.e.BaseListFragment;
import com.yx.worker.R;
import com.yx.worker.activity.JobDetailActivity;
import com.yx.worker.api.JobApi;
import com.yx.worker.dictionary.Category2;
import com.yx.worker.dictionary.SortOrder;
import com.yx.worker.model.Job;
import com.yx.worker.model.Profession;
import com.yx.worker.model.entity.FindJob;
import com.yx.worker.module.RatingBar2;
import com.yx.worker.module.SearchBarModule;
import com.yx.worker.util.LocationUtils;
import com.yx.worker.util.PriceFormat;

import java.util.List;

@MarkCache
@BindLayout(R.layout.content_finder_findjob)
public class FindJobFragment extends BaseListFragment<FindJob> {

    @InjectExtra(value = "EXTRA_DATA", necessary = false)
    Profession mProfession;
    @InjectExtra(value = "EXTRA_DEPUTY", necessary = false)
    Job mHireRecord;
    @BindViewModule
    SearchBarModule mSearchbar;
    /**
     * Starts empty rather than null, so queries made before any search send an empty keyword.
     */
    private String searchKeyword = "";

    @Override
    public String z() {
        // A passed Job overrides any injected Profession: its ProfessionId is copied and the name
        // comes from Category2.fromCode(Id).labelRes. The result embeds the Id, e.g. Id 3 gives
        // FindJobFragment.3.
        if (mHireRecord != null) {
            mProfession = new Profession();
            mProfession.Id = mHireRecord.ProfessionId;
            mProfession.Name = getString(Category2.fromCode(mProfession.Id).labelRes);
        }
        return "FindJobFragment." + mProfession.Id;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        mSearchbar.setListener(FindJobSearchListener.create(this));
    }

    void doSearch(String what) {
        // The keyword is stored before u() is called; a(Page) reads this field on each query.
        searchKeyword = what;
        u();
    }

    @Override
    public ItemViewer<FindJob> a(int viewType) {
        return new AfItemViewer<FindJob>(R.layout.listitem_findjob) {

            @BindViewModule(R.id.findjob_grade)
            RatingBar2 mRatingBar;

            @Override
            @SuppressLint("SetTextI18n")
            public void a(FindJob data, int position) {
                // The average score is cast to int, which truncates, so 4.9 reaches the rating bar
                // as 4.
                mRatingBar.setRating((int) data.EmployerScoreAvg);
                a(R.id.findjob_title).a_(data.Profession + " " + PriceFormat.jobPriceText(data));
                // Prefixing an empty string turns the value into text; a null field becomes the
                // text null.
                a(R.id.findjob_address).a_("" + data.WorkPlace);
                a(R.id.findjob_person).a_("" + data.WorkerCount);
                a(R.id.findjob_distance).a_(LocationUtils.geometryDistanceText(data.WorkPlaceBaiduLngLat));
                a(R.id.findjob_type).a_("" + data.Description);
                a(R.id.findjob_status).a_(AfDateFormat.b(data.JobTime));
            }
        };
    }

    @Override
    public List<FindJob> a(Page page) {
        return JobApi.findPageByPrfession(mProfession, searchKeyword, SortOrder.near, page);
    }

    @Override
    public void a(FindJob findjob, int position) {
        super.a(findjob, position);
        a(JobDetailActivity.class, "EXTRA_DATA", findjob);
    }

    @Override
    protected void a(AfIntent intent, int requestCode, int resultCode) {
        // Only RESULT_OK (-1) for request 10 inserts the returned FindJob at index 0 of mAdapter,
        // before super handles the result.
        if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            mAdapter.add(0, intent.a("EXTRA_RESULT", FindJob.class));
        }
        super.a(intent, requestCode, resultCode);
    }
}
