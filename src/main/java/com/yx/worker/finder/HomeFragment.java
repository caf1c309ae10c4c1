/*
 * Loads the home data through PagerApi and binds it into a toolbar, an image banner and a tabbed
 * article pager. D() runs loadHomeData, which also stores the result in homeData, and b(Object)
 * hands that result to bindHomeData. Banner clicks and the toolbar navigation click go through
 * small listener classes back to onBannerClick and openCompanyIntro, and both read the same
 * HomeData instance. Each category in data.Tabs becomes one ArticleTabFragment page, which
 * receives its ArticleCategory under "EXTRA_DATA" and pages the articles for that category.
 */
package com.yx.worker.finder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.andframe.AndFrame;
import com.andframe.adapter.AfFragmentPagerAdapter;
import com.andframe.adapter.item.AfItemViewer;
import com.andframe.annotation.inject.InjectExtra;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindView;
import com.andframe.api.adapter.ItemViewer;
import com.andframe.feature.AfBundle;
import com.andframe.model.Page;
import com.andframe.util.AfDateFormat;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.valnora.annotation.BindTitle;
import com.valnora.annotation.RegisterEventBus;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.valnora.e.BaseLoadFragment;
import com.yx.worker.R;
import com.yx.worker.account.AccountHomeFragment;
import com.yx.worker.account.ArticleActionFragment;
import com.yx.worker.account.CampaignListFragment;
import com.yx.worker.account.HomemakingFragment;
import com.yx.worker.account.MaintainFragment;
import com.yx.worker.account.QuestionListFragment;
import com.yx.worker.account.WebViewFragment;
import com.yx.worker.activity.UserRegistActivity;
import com.yx.worker.api.service.PagerApi;
import com.yx.worker.holder.ServiceChangedEvent;
import com.yx.worker.model.HomeBanner;
import com.yx.worker.model.model3.Article;
import com.yx.worker.model.model3.ArticleCategory;
import com.yx.worker.model.model3.entity.HomeData;
import com.yx.worker.ui.RecyclerPager;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@StatusBarPaddingType(Toolbar.class)
@RegisterEventBus
@BindTitle(R.string.fragment_index_home)
@BindLayout(R.layout.content_index_home)
public class HomeFragment extends BaseLoadFragment {

    @BindView
    private TabLayout mTabLayout;
    @BindView
    private ViewPager mViewPager;
    @BindView
    private ConvenientBanner<HomeBanner> mBanner;


    /**
     * Set only by loadHomeData, so it stays null until the first load finishes; onViewCreated
     * checks for null before reading LogoId.
     */
    private HomeData homeData;

    @Override
    public Object D() {
        return loadHomeData();
    }

    @Override
    public void b(Object object) {
        bindHomeData((HomeData) object);
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // While homeData is still null, as before any load, this passes false; bindHomeData makes
        // the same call again with the loaded LogoId.
        a(ImageButton.class).d(homeData != null && !TextUtils.isEmpty(homeData.LogoId));
        // Makes the tab strip follow swipes on the pager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));

        mTabLayout.setTabTextColors(ContextCompat.getColorStateList(getContext(), R.color.color_tablayout_txt));
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        // Scrollable mode keeps each tab at its natural width and lets the strip scroll when there
        // are more categories than fit on screen.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServiceChangedEvent(ServiceChangedEvent event) {
        // Every ServiceChangedEvent calls u() on the main thread.
        u();
    }

    @BindClick(R.id.fih_maintain)
    private void onMaintainClick() {
        b(MaintainFragment.class);
    }

    @BindClick(R.id.fih_homemaking)
    private void onHomemakingClick() {
        b(HomemakingFragment.class);
    }

    @BindClick(R.id.fih_document)
    private void onDocumentClick() {
        b(AccountHomeFragment.class);
    }

    @BindClick(R.id.fih_wiki)
    private void onWikiClick() {
        b(QuestionListFragment.class);
    }

    @BindClick(R.id.fih_campaign)
    private void onCampaignClick() {
        b(CampaignListFragment.class);
    }

    @BindClick(R.id.fih_action)
    private void onActionClick() {
        // Unlike the other shortcuts, this one goes through a(Class) with an activity class rather
        // than b(Class) with a fragment class.
        a(UserRegistActivity.class);
    }


    /**
     * Stores whatever PagerApi returns, null included, so that onViewCreated can read it later.
     */
    public HomeData loadHomeData() {
        homeData = PagerApi.findHomeData();
        return homeData;
    }

    /**
     * Expects non-null data, because LogoId, Banners and Tabs are all dereferenced. Each call
     * rebuilds the banner pages, the banner click listener and the tab adapter.
     */
    public void bindHomeData(HomeData data) {
        ((Toolbar) a(ImageButton.class)
                .d(!TextUtils.isEmpty(data.LogoId))
                .a(Toolbar.class)
                .b(new int[0]))
                .setNavigationOnClickListener(CompanyIntroClickListener.create(this, data));

        // Each banner page gets a new holder; itemView keeps the view inflated in createView(Context)
        // for the later bind call on the same holder.
        mBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return newHolder();
            }

            public Holder<HomeBanner> newHolder() {
                return new Holder<HomeBanner>() {
                    View itemView;

                    @Override
                    @SuppressLint("InflateParams")
                    public View createView(Context context) {
                        itemView = LayoutInflater.from(context).inflate(R.layout.listitem_home_banner, null);
                        return itemView;
                    }

                    @Override
                    public void UpdateUI(Context context, int position, HomeBanner banner) {
                        AndFrame.a(itemView)
                                .g(-1).h(-1)
                                .a(ImageView.class)
                                .a(banner.ImageUrl)
                                .a(TextView.class)
                                .a_(banner.Title);
                    }
                };
            }
        }, data.Banners)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        // The listener captures this same data, so the click position indexes the Banners list
        // that was passed to setPages.
        mBanner.setOnItemClickListener(BannerClickListener.create(this, data));

        // A fresh adapter on the child fragment manager, with one page per ArticleCategory in
        // data.Tabs.
        mViewPager.setAdapter(new HomeTabPagerAdapter(getChildFragmentManager(), data.Tabs));
        // Builds one tab for each adapter page, titled by getPageTitle, so it has to come after
        // setAdapter.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    void openCompanyIntro(HomeData data, View view) {
        // Opens the article fragment with data.LogoId as its id and the company-intro label as its
        // deputy text.
        b(ArticleActionFragment.class, "EXTRA_DATA", data.LogoId, "EXTRA_DEPUTY", "公司简介");
    }

    /**
     * Picks the target in priority order: an http or https ArticleUrl opens in WebViewFragment, a
     * non-empty ArticleId opens that article, and otherwise the banner's own Id is used. For
     * example, a null ArticleUrl with ArticleId "7" opens article 7, while an empty ArticleId with
     * a non-web URL falls through to banner.Id.
     */
    void onBannerClick(HomeData data, int position) {
        HomeBanner banner = data.Banners.get(position);
        // Lower-casing first makes the scheme test case-insensitive. matches must fit the whole
        // string, so a URL with leading whitespace fails and falls through.
        if (banner.ArticleUrl != null && banner.ArticleUrl.toLowerCase(Locale.CHINESE).matches("https?://.*")) {
            b(WebViewFragment.class, "EXTRA_DATA", banner.ArticleUrl);
        }
        else if (banner.ArticleId != null && !TextUtils.isEmpty(banner.ArticleId)
                && (banner.ArticleUrl == null || !banner.ArticleUrl.toLowerCase(Locale.CHINESE).matches("https?://.*"))) {
            b(ArticleActionFragment.class, "EXTRA_DATA", banner.ArticleId, "EXTRA_DEPUTY", "最新活动");
        }
       else {
            // Reached when there is neither a web URL nor an ArticleId.
            b(ArticleActionFragment.class, "EXTRA_DATA", banner.Id, "EXTRA_DEPUTY", "最新活动");
        }
    }

    /**
     * Every page uses ArticleTabFragment. The categories list, in the same order as the pages,
     * supplies each page's title and arguments.
     */
    private static class HomeTabPagerAdapter extends AfFragmentPagerAdapter {
        private final List<ArticleCategory> categories;

        public HomeTabPagerAdapter(FragmentManager fm, List<ArticleCategory> categories) {
            // fragmentClasses is static because it runs inside the super call, before categories
            // has been assigned.
            super(fm, fragmentClasses(categories));
            this.categories = categories;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).Name;
        }

        @Override
        protected Fragment b(int position) throws IllegalAccessException, java.lang.InstantiationException {
            // The fragment is freshly created here, and setArguments has to run before the
            // fragment is added. That lets its EXTRA_DATA injection find the category.
            Fragment fragment = super.b(position);
            AfBundle arguments = new AfBundle(new Bundle());
            arguments.a("EXTRA_DATA", categories.get(position));
            fragment.setArguments(arguments.a());
            return fragment;
        }

        /**
         * One array slot per category, all holding the same class; an empty list gives an adapter
         * with no pages.
         */
        private static Class[] fragmentClasses(List<ArticleCategory> list) {
            Class[] classes = new Class[list.size()];
            Arrays.fill(classes, ArticleTabFragment.class);
            return classes;
        }
    }

    public static class ArticleTabFragment extends RecyclerPager<Article> {

        /**
         * Filled from the EXTRA_DATA argument that HomeTabPagerAdapter.b puts in. Without that
         * argument it stays null, and a(Page) would fail on mCategory.Id.
         */
        @InjectExtra(value = "EXTRA_DATA")
        private ArticleCategory mCategory;

        @Override
        public List<Article> a(Page page) {
            // Fetches one page of articles for this tab's category id.
            return PagerApi.findHomeTabData(mCategory.Id, page);
        }

        @Override
        public void a(Article data, int position) {
            // An item click opens the article by its id, labelled with the category name.
            b(ArticleActionFragment.class, "EXTRA_DATA", data.Id, "EXTRA_DEPUTY", mCategory.Name);
        }

        @Override
        public ItemViewer<Article> a(int position) {
            return new AfItemViewer<Article>(R.layout.listitem_home_tab) {
                @Override
                public void a(Article data, int position) {
                    a(R.id.iht_avatar).a(data.Icon);
                    a(R.id.iht_title).a_(data.Title);
                    // Shows the formatted time, then the source, separated by two spaces.
                    a(R.id.iht_time).a("%s  %s", AfDateFormat.a(data.Time), data.Source);
                }
            };
        }
    }
}
