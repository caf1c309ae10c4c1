/*
 * Lists campaigns one page at a time from ActivityApi.findCampaignList. On a click it passes
 * ArticleActionFragment, the campaign's article id and a fixed deputy label to b. Each row shows
 * the address, the time span, the article title and summary, plus an in-progress flag derived from
 * the campaign's start and end.
 */
package com.yx.worker.account;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.andframe.adapter.item.AfItemViewer;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindView;
import com.andframe.api.adapter.ItemViewer;
import com.andframe.model.Page;
import com.andframe.util.AfDateFormat;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.valnora.annotation.statusbar.StatusBarTranslucent;
import com.valnora.e.BaseListFragment;
import com.yx.worker.R;
import com.yx.worker.api.service.ActivityApi;
import com.yx.worker.model.model3.Campaign;

import java.util.List;

@BindLayout(R.layout.fragment_campaign_list)
@StatusBarTranslucent
@StatusBarPaddingType(Toolbar.class)
public class CampaignListFragment extends BaseListFragment<Campaign> {

    @BindView
    private RecyclerView mRecyclerView;

    @Override
    protected void onViewCreated() {
        // A RecyclerView needs a layout manager before it can lay out rows, so it is set before
        // the parent's setup runs.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        super.onViewCreated();
    }

    @Override
    public List<Campaign> a(Page page) {
        return ActivityApi.findCampaignList(page);
    }

    @Override
    public void a(Campaign campaign, int position) {
        super.a(campaign, position);
        b(ArticleActionFragment.class, "EXTRA_DATA", campaign.Article.Id, "EXTRA_DEPUTY", "最新活动");
    }

    @Override
    public ItemViewer<Campaign> a(int type) {
        return new AfItemViewer<Campaign>(R.layout.listitem_campaign) {
            // Captured once when the viewer is created, so every row it binds is compared with
            // that instant rather than with its own bind time.
            long currentTime = System.currentTimeMillis();
            @Override
            public void a(Campaign campaign, int index) {
                a(R.id.lc_address).a_(campaign.Address);
                a(R.id.lc_time).a_(AfDateFormat.a(campaign.StartTime, campaign.EndTime));
                a(R.id.lc_title).a_(campaign.Article.Title);
                a(R.id.lc_discription).a_(campaign.Article.Summary);
                // The comparisons are strict, so a campaign counts as running only strictly
                // between StartTime and EndTime, and the exact start or end instant does not
                // count. A null StartTime or EndTime throws here.
                a(R.id.lc_doing).d(currentTime > campaign.StartTime.getTime() && currentTime < campaign.EndTime.getTime());
                a(R.id.lc_countdown).a();
            }
        };
    }
}
