// Stand-in for FlycoTabLayout's SlidingTabLayout.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * One tab per page title of a ViewPager, an underline under the selected one, following the pager
 * both ways.
 */
public class SlidingTabLayout extends TabStrip {

    private final Paint indicator = new Paint();
    private ViewPager pager;
    private final ViewPager.OnPageChangeListener follower = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setCurrentTab(position);
        }
    };

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicator.setColor(selectedColor);
    }

    /** The pager must have its adapter already: the tabs are its page titles. */
    public void setViewPager(ViewPager viewPager) {
        if (pager != null) {
            pager.removeOnPageChangeListener(follower);
        }
        pager = viewPager;
        pager.addOnPageChangeListener(follower);
        // A pager with no adapter fails here with a NullPointerException, while the library's
        // setViewPager throws IllegalStateException when the pager or its adapter is null.
        PagerAdapter adapter = pager.getAdapter();
        View[] views = new View[adapter.getCount()];
        for (int i = 0; i < views.length; i++) {
            views[i] = newTitle(adapter.getPageTitle(i));
        }
        current = pager.getCurrentItem();
        setTabs(views);
    }

    @Override
    void onTabClick(int position) {
        super.onTabClick(position);
        pager.setCurrentItem(position);
    }

    @Override
    void showSelection(View tab, boolean selected) {
        ((TextView) tab).setTextColor(selected ? selectedColor : normalColor);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = tabs.getChildAt(current);
        if (tab != null) {
            canvas.drawRect(tab.getLeft(), getHeight() - dp(2), tab.getRight(), getHeight(), indicator);
        }
    }
}
