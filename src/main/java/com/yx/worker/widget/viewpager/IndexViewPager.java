/*
 * Adds one flag to the support ViewPager that gates both touch paths. While the flag is off, the
 * pager neither intercepts nor handles touches, so its children still receive them.
 */
package com.yx.worker.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off; pages then change only through setCurrentItem.
 */
public class IndexViewPager extends ViewPager {
    /**
     * Read on every touch event, so a change takes effect from the next event. True keeps the
     * stock pager behaviour.
     */
    private boolean canScroll = true;

    public IndexViewPager(Context context) {
        super(context);
    }

    public IndexViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
