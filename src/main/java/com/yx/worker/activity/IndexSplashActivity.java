/*
 * Decides, once the view is created, whether to show a swipeable splash or go straight on to
 * IndexMainActivity. It compares the string kept under the key SPLASHACTIVITY.SHOW with that key
 * followed by a comma-joined string built from the current professions. When the splash is shown,
 * that marker is written at once, so a later launch with unchanged professions skips it. The
 * optional isTest extra forces the splash regardless. SplashPagerAdapter builds one
 * SplashPageFragment per background image, and only the last page gets its start flag set.
 */
package com.yx.worker.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andframe.AndFrame;
import com.andframe.annotation.inject.InjectExtra;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindView;
import com.andframe.cache.NamedCache;
import com.andframe.feature.AfBundle;
import com.andframe.feature.AfView;
import com.valnora.activity.BaseActivity;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.flyco.pageindicator.indicator.FlycoPageIndicaor;
import com.valnora.e.BaseFragment;
import com.yx.worker.R;
import com.yx.worker.application.App;

import java.util.ArrayList;

@BindLayout(R.layout.activity_index_splash)
@StatusBarPaddingType(Toolbar.class)
public class IndexSplashActivity extends BaseActivity {

    @BindView(R.id.splash_viewpager)
    private ViewPager mViewPager;

    @BindView(R.id.splash_indicator)
    private FlycoPageIndicaor mIndicator;

    private SplashPagerAdapter pagerAdapter;

    /**
     * The extra is optional, so without it this stays false and the stored marker alone decides.
     */
    @InjectExtra(necessary=false,value="EXTRA_DATA")
    private boolean isTest = false;

    public IndexSplashActivity() {
        super();
        System.out.println("IndexSplashActivity----------------------------------");
    }

    // The splash is shown again whenever the stored marker does not match the current professions
    public static boolean needsSplash(){
        String professions = TextUtils.join(",", AndFrame.c().a(App.get().getProfessions(), p -> p.Id));
        String SPLASHACTIVITY_SHOW = "SPLASHACTIVITY.SHOW";
        // Example: if the joined string is "3,7", this returns false only when the stored value
        // equals "SPLASHACTIVITY.SHOW3,7". Adding or removing a profession changes the expected
        // string, which brings the splash back.
        return !NamedCache.a().a(SPLASHACTIVITY_SHOW,(String)"").equals(SPLASHACTIVITY_SHOW+professions);
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // Skipping needs both a matching marker and no test flag; otherwise the pager is set up.
        if(!needsSplash() && !isTest){
            a(IndexMainActivity.class);
            m().finish();
        } else {
            pagerAdapter = new SplashPagerAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(pagerAdapter);
            mIndicator.setViewPager(mViewPager);
            // The marker is written as soon as the splash is set up, not on the start click, so
            // leaving the splash midway still counts as shown.
            markSplashShown();
        }
    }

    protected void markSplashShown() {
        String professions = TextUtils.join(",", AndFrame.c().a(App.get().getProfessions(), p -> p.Id));
        String SPLASHACTIVITY_SHOW = "SPLASHACTIVITY.SHOW";
        // This must build the string exactly as needsSplash does, with the same key and separator,
        // or needsSplash would keep returning true.
        NamedCache.a().a(SPLASHACTIVITY_SHOW, (Object) (SPLASHACTIVITY_SHOW + professions));
    }

    public static class SplashPageFragment extends BaseFragment{

        private int backgroundRes;

        /**
         * Defaults to false, so only pages explicitly flagged get true here.
         */
        private boolean startEnabled = false;

        public SplashPageFragment setBackgroundRes(int backgroundRes) {
            this.backgroundRes = backgroundRes;
            return this;
        }

        public SplashPageFragment setStartEnabled(boolean startEnabled) {
            this.startEnabled = startEnabled;
            return this;
        }

        @Override
        protected View a(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            return layoutInflater.inflate(R.layout.activity_splash_page,viewGroup,false);
        }

        @Override
        protected void a(AfBundle bundle, AfView view){
            super.a(bundle, view);
            a(R.id.splash_start).d(startEnabled);
            // If setBackgroundRes was never called, backgroundRes is 0, which Android treats as no
            // background.
            mRootView.setBackgroundResource(backgroundRes);
        }

        @BindClick(R.id.splash_start)
        protected void onClick(View button) {
            a(IndexMainActivity.class);
            getActivity().finish();
        }
    }

    public class SplashPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        private int[] imageResIds;

        private ArrayList<android.support.v4.app.Fragment> pages;

        public SplashPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
            // All pages are created once in this constructor. getItem(position) hands back these same
            // instances.
            pages = new ArrayList<>();
            imageResIds = new int[]{
                R.mipmap.image_splash_1,
                R.mipmap.image_splash_2,
                R.mipmap.image_splash_3
            };
            for(int i = 0;i < imageResIds.length;i++){
                // With three images, only index 2 satisfies i == length-1, so just the final page
                // is flagged.
                pages.add(new SplashPageFragment().setBackgroundRes(imageResIds[i]).setStartEnabled(i == imageResIds.length-1));
            }
        }


        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            // ViewPager asks for positions 0 to getCount()-1, here 0 to 2, all within the prebuilt
            // list.
            return pages.get(position);
        }
    }
}
