/*
 * Account home screen, open only to a logged-in user. It holds a two-page pager for
 * AccountDailyFragment and AccountSpanFragment, with a segmented tab bar kept in step with the
 * pager both ways. Two one-time guide overlays sit over it, and each records its dismissal in the
 * private cache under its own key. The second guide's layout is acted on at two points: when an
 * AccountAddedEvent arrives while its flag is unset, and when the first guide is dismissed while
 * the day page holds real records.
 */
package com.yx.worker.account;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.andframe.AndFrame;
import com.andframe.adapter.AfFragmentPagerAdapter;
import com.andframe.annotation.MustLogined;
import com.andframe.annotation.inject.Inject;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindView;
import com.andframe.cache.NamedCache;
import com.andframe.util.Converter;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.valnora.annotation.RegisterEventBus;
import com.valnora.annotation.statusbar.StatusBarPadding;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.flyco.tablayout.SegmentTabLayout;
import com.valnora.e.BaseFragment;
import com.yx.worker.R;
import com.yx.worker.activity.UserLoginActivity;
import com.yx.worker.holder.AccountAddedEvent;
import com.yx.worker.widget.viewpager.IndexViewPager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@MustLogined(UserLoginActivity.class)
@BindLayout(R.layout.fragment_account_home)
@RegisterEventBus
@StatusBarPadding({R.id.mga1_layout, R.id.mga2_layout})
@StatusBarPaddingType(Toolbar.class)
public class AccountHomeFragment extends BaseFragment {

    private AfFragmentPagerAdapter pagerAdapter;
    @Inject
    private NamedCache mPrivateCaches;
    @BindView
    private SegmentTabLayout mSegmentTabLayout;
    @BindView
    private IndexViewPager mViewPager;

    @Override
    protected void onViewCreated() {
        super.onViewCreated();

        mViewPager.setId(R.id.viewPager);
        // Tab i and page i line up because labels() and pageClasses() both map
        // AccountHomeTab.values() in declaration order.
        mViewPager.setAdapter(pagerAdapter = new AfFragmentPagerAdapter(getChildFragmentManager(), AccountHomeTab.pageClasses()));
        // Each listener only forwards the index to the other widget, so a swipe and a tab tap end
        // in the same state.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mSegmentTabLayout.setCurrentTab(position);
            }
        });
        mSegmentTabLayout.setTabData(AccountHomeTab.labels());
        mSegmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        a(R.id.mga2_layout).b();
        // the first guide stays hidden once it has been dismissed
        if (mPrivateCaches.a("AccountHomeFragment1", false)) {
            a(R.id.mga1_layout).b();
        }
    }

    // Constant order fixes both tab order and page order. Each name() is the tab text, so renaming
    // a constant changes the label shown.
    private enum AccountHomeTab {
        明细(AccountDailyFragment.class),
        分类(AccountSpanFragment.class);

        public final Class<? extends Fragment> pageClass;

        AccountHomeTab(Class<? extends Fragment> pageClass) {
            this.pageClass = pageClass;
        }

        public static String[] labels() {
            return AndFrame.c().a(values(), new Converter<AccountHomeTab, String>() {
                @Override
                public String a(AccountHomeTab value) {
                    return value.name();
                }
            });
        }

        public static Class<? extends Fragment>[] pageClasses() {
            return AndFrame.c().a(values(), new Converter<AccountHomeTab, Class<? extends Fragment>>() {
                @Override
                public Class<? extends Fragment> a(AccountHomeTab value) {
                    return value.pageClass;
                }
            });
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountAddEvent(AccountAddedEvent event) {
        // ThreadMode.MAIN delivers the event on the main thread, so the layout can be touched
        // here. Once guide 2 has been dismissed, its cached flag skips this step.
        if (!mPrivateCaches.a("AccountHomeFragment2", false)) {
            a(R.id.mga2_layout).c();
        }
    }

    @BindClick(R.id.mga1_hide)
    private void onGuide1Click() {
        a(R.id.mga1_layout).b();
        mPrivateCaches.a("AccountHomeFragment1", Boolean.valueOf(true));
        // Position 0 is the day page, given the enum order; the instanceof check skips the step
        // for any other fragment. hasAccounts ignores the placeholder row.
        Fragment fragment = pagerAdapter.getItem(0);
        if (fragment instanceof AccountDailyFragment) {
            if (((AccountDailyFragment) fragment).hasAccounts()) {
                a(R.id.mga2_layout).c();
            }
        }
    }

    @BindClick(R.id.mga2_hide)
    private void onGuide2Click() {
        a(R.id.mga2_layout).b();
        mPrivateCaches.a("AccountHomeFragment2", Boolean.valueOf(true));
    }
}
