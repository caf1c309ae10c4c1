/*
 * Hosts two pages, FindWorkerFragment then FindJobFragment, in a pager with scrolling turned off,
 * switched through the SegmentTabModule tabs. The tab and the pager are kept in step both ways.
 * Each selected index is passed to the "FinderActivity" NamedCache under the "index" key. Startup
 * shows page 0 whenever a Job extra is present, and otherwise the page caches.a returns for
 * "index".
 */
package com.yx.worker.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;

import com.andframe.annotation.inject.Inject;
import com.andframe.annotation.inject.InjectExtra;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindView;
import com.andframe.annotation.view.BindViewModule;
import com.andframe.cache.NamedCache;
import com.andframe.feature.AfIntent;
import com.valnora.activity.BaseActivity;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.yx.worker.R;
import com.yx.worker.adapter.FragmentClassPagerAdapter;
import com.yx.worker.finder.FindJobFragment;
import com.yx.worker.finder.FindWorkerFragment;
import com.yx.worker.model.Job;
import com.yx.worker.model.Profession;
import com.yx.worker.module.SegmentTabModule;
import com.yx.worker.widget.viewpager.IndexViewPager;

/**
 * 转到发现
 */
@BindLayout(R.layout.activity_finder)
@StatusBarPaddingType(Toolbar.class)
public class FinderActivity extends BaseActivity {

    /**
     * Optional; when set, it forces the first page at startup.
     */
    @InjectExtra(value = "EXTRA_DEPUTY", necessary = false)
    public Job mHireRecord;

    @InjectExtra(value = "EXTRA_DATA", necessary = false)
    public Profession mProfession;

    @Inject("FinderActivity")
    NamedCache caches;

    @BindViewModule
    SegmentTabModule mTitleTabar;

    @BindView(R.id.finder_pager)
    IndexViewPager mViewPager;

    private FragmentClassPagerAdapter mPagerAdapter;

    @Override
    protected void a(Bundle saved, AfIntent intent) {
        super.a(saved, intent);
        if (mProfession == null && mHireRecord == null) {
        }
        // FLAG_NOT_TOUCH_MODAL lets touches outside this window's bounds go to windows behind it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        mPagerAdapter = new FragmentClassPagerAdapter(this,
                FindWorkerFragment.class, FindJobFragment.class);
        mViewPager.setAdapter(mPagerAdapter);
        // 设置不能滑动
        mViewPager.setCanScroll(false);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab in step when the page changes from code, such as the
                // setCurrentItem calls below.
                mTitleTabar.selectTab(position);
                caches.a("index", (Object) position);
            }
        });
        // Tab taps go through switchToPage, which scrolls with animation and records the index.
        mTitleTabar.setTabListener(index -> switchToPage(index));
        if (mHireRecord != null) {
            // The false argument jumps to the page without animation on first display.
            mViewPager.setCurrentItem(0, false);
            mTitleTabar.selectTab(0);
        } else {
            mViewPager.setCurrentItem(caches.a("index", 0), false);
            mTitleTabar.selectTab(caches.a("index", 0));
        }
    }

    void switchToPage(int index) {
        mViewPager.setCurrentItem(index, true);
        caches.a("index", (Object) index);
    }

    @Override
    protected void a(AfIntent intent, int requestCode, int resultCode) {
        if (resultCode == RESULT_OK) {
            // Keeps the low 16 bits: a requestCode of 0x1000A masks to 0x000A, which is 10 and is
            // forwarded.
            int type = requestCode & 0xffff;
            if (type == 10) {
                // For successful results only, this forwards to the adapter's item 1 with the
                // masked code.
                mPagerAdapter.getItem(1).onActivityResult(requestCode & 0xffff, resultCode, intent);
            }
        }
        // The base handling runs for every result, whether forwarded or not.
        super.a(intent, requestCode, resultCode);
    }
}
