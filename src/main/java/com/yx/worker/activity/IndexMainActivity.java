/*
 * Hosts the app's three main screens in a ViewPager driven by a bottom tab bar, and badges the 我的
 * tab with the number of pending messages. MainTab is the single list both are built from. Its
 * order gives the tab order and, through pageClass, the page order, so tab position i and page
 * position i always match. The tab listener moves the pager and the page listener moves the tab,
 * so both stay in step whichever one the user touches.
 */
package com.yx.worker.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.andframe.adapter.AfFragmentPagerAdapter;
import com.andframe.annotation.lifecycle.OnResume;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindView;
import com.andframe.feature.AfIntent;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.valnora.activity.BaseMainActivity;
import com.valnora.annotation.statusbar.StatusBarTranslucentDark;
import com.flyco.tablayout.CommonTabLayout;
import com.yx.worker.R;
import com.yx.worker.application.App;
import com.yx.worker.application.MessageCenter;
import com.yx.worker.finder.FinderHomeFragment;
import com.yx.worker.finder.HomeFragment;
import com.yx.worker.finder.MineFragment;
import com.yx.worker.model.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@BindLayout(R.layout.activity_index_main)
@StatusBarTranslucentDark
public class IndexMainActivity extends BaseMainActivity implements App.NewMessageListener {

    /**
     * 导航页签
     */
    @BindView(R.id.index_commontab)
    protected CommonTabLayout mCommonTabLayout;

    /**
     * 主页面
     */
    @BindView(R.id.index_pager)
    protected ViewPager mViewPager;

    /**
     * 主导航页签
     */
    private enum MainTab implements CustomTabEntity {

        首页(R.drawable.index_tab_home_normal, R.drawable.index_tab_home_gray, HomeFragment.class),
        装修(R.drawable.index_tab_fixment_normal, R.drawable.index_tab_fixment_gray, FinderHomeFragment.class),
        我的(R.drawable.index_tab_mine_normal, R.drawable.index_tab_mine_gray, MineFragment.class);

        MainTab(int iconRes, int iconGrayRes, Class<? extends android.support.v4.app.Fragment> pageClass) {
            this.iconRes = iconRes;
            this.iconGrayRes = iconGrayRes;
            this.pageClass = pageClass;
        }

        @Override
        public String getTabTitle() {
            // The constant's name is the visible tab title, so renaming a constant changes the
            // text on screen.
            return this.name();
        }

        @Override
        public int getTabSelectedIcon() {
            return iconRes;
        }

        @Override
        public int getTabUnselectedIcon() {
            return iconGrayRes;
        }

        private int iconRes;
        private int iconGrayRes;
        /**
         * Read when the pager is built; its position in the enum decides which page the fragment
         * becomes.
         */
        public final Class<? extends android.support.v4.app.Fragment> pageClass;
    }

    @Override
    protected void a(Bundle savedInstanceState, AfIntent params) {
        super.a(savedInstanceState, params);

        // 导航页签
        mCommonTabLayout.setTabData(new ArrayList<CustomTabEntity>(Arrays.asList(IndexMainActivity.MainTab.values())));
        mCommonTabLayout.setIconWidth(35);
        mCommonTabLayout.setIconHeight(35);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener(){
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position, true);
            }
            @Override
            public void onTabReselect(int i) {

            }
        });

        // 主页面
        Class[] fragments = new Class[IndexMainActivity.MainTab.values().length];
        for (int i = 0, size = IndexMainActivity.MainTab.values().length; i < size; i++){
            fragments[i] = IndexMainActivity.MainTab.values()[i].pageClass;
        }
        mViewPager.setAdapter(new AfFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCommonTabLayout.setCurrentTab(position);
            }
        });
    }

    @OnResume
    public void onResumed(){
        // The badge is refreshed from MessageCenter on each resume. onMessages also serves as the
        // App.NewMessageListener callback.
        onMessages(MessageCenter.getMessages());
    }

    @Override
    public void onMessages(List<Message> list) {
        // The badge is tied to 我的 by ordinal, so reordering the constants moves it with that tab.
        int index = IndexMainActivity.MainTab.我的.ordinal();
        if (list != null && list.size() > 0){
            // The badge shows the message count; for example, three messages show 3.
            mCommonTabLayout.showMsg(index , list.size());
            mCommonTabLayout.setMsgMargin(index, -5F, 5F);
        }else {
            // A null or empty list removes the badge.
            mCommonTabLayout.hideMsg(index);
        }
    }
}
