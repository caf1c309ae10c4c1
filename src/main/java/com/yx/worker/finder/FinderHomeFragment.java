/*
 * Loads one HomeFixment bundle and shows it as a two-column grid of case articles and a list of
 * liked items with optional summary and image grid. D() returns fetchHomeData(), and b(Object)
 * casts its argument to HomeFixment for showFixment, which builds a fresh adapter for each
 * RecyclerView every time it runs. Taps in either list open ArticleActionFragment with the item's
 * Id, and three buttons open the strategy, case and image list fragments. A ServiceChangedEvent
 * calls u() on the main thread, and when App.get().d() is true a long press on the Toolbar opens
 * FinderActivity.
 */
package com.yx.worker.finder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.andframe.adapter.AfListAdapter;
import com.andframe.adapter.QueryListAdapter;
import com.andframe.adapter.item.AfItemViewer;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.pager.status.StatusContentViewId;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindView;
import com.andframe.api.adapter.ItemViewer;
import com.andframe.api.adapter.ItemsAdapter;
import com.andframe.api.query.FluentViewQuery;
import com.andframe.impl.viewer.RecyclerItemsViewer;
import com.valnora.annotation.RegisterEventBus;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.lzy.ninegrid.NineGridView;
import com.valnora.e.BaseLoadFragment;
import com.yx.worker.R;
import com.yx.worker.activity.FinderActivity;
import com.yx.worker.adapter.ImageGridPreviewAdapter;
import com.yx.worker.api.service.PagerApi;
import com.yx.worker.application.App;
import com.yx.worker.account.ArticleActionFragment;
import com.yx.worker.account.FixmentCaseListFragment;
import com.yx.worker.account.FixmentImageListFragment;
import com.yx.worker.account.FixmentStrategyListFragment;
import com.yx.worker.dictionary.Category2;
import com.yx.worker.holder.ServiceChangedEvent;
import com.yx.worker.model.model3.Article;
import com.yx.worker.model.model3.entity.HomeFixment;
import com.yx.worker.model.model3.entity.HomeFixment.FixmentLike;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindLayout(R.layout.content_index_fixment)
@StatusContentViewId(0)
@RegisterEventBus
@StatusBarPaddingType(Toolbar.class)
public class FinderHomeFragment extends BaseLoadFragment {

    @BindView(R.id.cif_recycler_grid)
    private RecyclerView mRecyclerCases;

    @BindView(R.id.cif_recycler_list)
    private RecyclerView mRecyclerLike;

    /**
     * Kept as fields so the item click handlers can look up the tapped entry by position; they
     * stay null until showFixment runs.
     */
    private ItemsAdapter<Article> caseAdapter;
    private ItemsAdapter<FixmentLike> likeAdapter;
    private RecyclerItemsViewer caseHelper;
    private RecyclerItemsViewer likeHelper;

    @Override
    public Object D() {
        return fetchHomeData();
    }

    @Override
    public void b(Object data) {
        showFixment((HomeFixment) data);
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        mRecyclerCases.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Adapters and click listeners are given to these helpers later, in showFixment, once data
        // has arrived.
        likeHelper = new RecyclerItemsViewer(mRecyclerLike);
        caseHelper = new RecyclerItemsViewer(mRecyclerCases);
        // The long-press shortcut is installed only when App.get().d() returns true.
        if(App.get().d()){
            a(Toolbar.class).a(FinderHomeLongClickListener.create(this));
        }
    }

    boolean openFinder(View v) {
        // Uses the first entry of Category2.toProfessions(), so that list must not be empty;
        // returning false leaves the long-click unconsumed.
        a(FinderActivity.class, "EXTRA_DATA", Category2.toProfessions().get(0));
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServiceChangedEvent(ServiceChangedEvent event) {
        u();
    }

    @BindClick(R.id.cif_btn_strategy)
    private void onStrategyClick() {
        b(FixmentStrategyListFragment.class);
    }

    @BindClick(R.id.cif_btn_case)
    private void onCaseClick() {
        b(FixmentCaseListFragment.class);
    }

    @BindClick(R.id.cif_btn_image)
    private void onImageClick() {
        b(FixmentImageListFragment.class);
    }

    public HomeFixment fetchHomeData() {
        return PagerApi.findFixmentHomeData();
    }

    public void showFixment(HomeFixment fixment) {
        super.b(fixment);
        a(R.id.cif_recycler_hint).a();
        // Each call creates new adapters for both lists and registers the click listeners again;
        // caseAdapter and likeAdapter are assigned inline so the click handlers read the current
        // data.
        caseHelper.a((caseAdapter = new QueryListAdapter<Article>(R.layout.listitem_fixment_grid, getContext(), fixment.Cases) {
            @Override
            protected void a(FluentViewQuery<? extends FluentViewQuery> holder, Article data, int position) {
                holder.a(R.id.ifg_avatar).a(data.Icon);
                holder.a(R.id.ifg_title).a_(data.Title);
            }
        }));
        caseHelper.a(CaseItemClickListener.create(this));
        likeHelper.a((likeAdapter = new AfListAdapter<FixmentLike>(getContext(), fixment.Likes) {
            @Override
            public ItemViewer<FixmentLike> a(int viewType) {
                return new AfItemViewer<FixmentLike>(R.layout.listitem_fixment_likes) {
                    @Override
                    public void a(FixmentLike data, int position) {
                        a(R.id.lfl_title).a_(data.Title);
                        a(R.id.lfl_category).a_(data.CategoryName);
                        a(R.id.lfl_content).a_(data.Summary).d(!TextUtils.isEmpty(data.Summary));
                        a(R.id.lfl_time).b(data.Time);
                        List list = data.getImages();
                        // An ImageGridPreviewAdapter is created only for items with at least one
                        // image; the same size check is passed to d().
                        NineGridView nine = (NineGridView) a(R.id.lfl_nine).d(list.size() > 0).b(new int[0]);
                        if (list.size() > 0) {
                            nine.setAdapter(new ImageGridPreviewAdapter(getContext(), list));
                        }
                    }
                };
            }
        }));
        likeHelper.a(LikeItemClickListener.create(this));
    }

    void onCaseItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Case taps send a fixed section label as EXTRA_DEPUTY, while like taps below send the
        // item's own CategoryName.
        b(ArticleActionFragment.class, "EXTRA_DATA", caseAdapter.get(i).Id, "EXTRA_DEPUTY", "装修案例");
    }

    void onLikeItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        FixmentLike data = likeAdapter.get(i);
        b(ArticleActionFragment.class, "EXTRA_DATA", data.Id, "EXTRA_DEPUTY", data.CategoryName);
    }
}
