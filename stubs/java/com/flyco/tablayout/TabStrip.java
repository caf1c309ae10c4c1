// Part of the FlycoTabLayout stand-in.
package com.flyco.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * The row of tabs the three tab layouts share, scrolling sideways when the tabs do not fit, with
 * the theme's accent colour for the selected tab.
 */
abstract class TabStrip extends HorizontalScrollView {

    final LinearLayout tabs;
    final int selectedColor;
    final int normalColor = 0xFF888888;
    int current;
    private OnTabSelectListener listener;

    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray theme = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        selectedColor = theme.getColor(0, 0xFF3F51B5);
        theme.recycle();
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Selects a tab without telling the listener, as the code does when its pager moves. */
    public void setCurrentTab(int position) {
        // SlidingTabLayout inherits this unchanged, so calling it there moves only the tabs and
        // leaves the pager where it is, while the library's SlidingTabLayout.setCurrentTab sets
        // the pager's current item.
        current = position;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            showSelection(tabs.getChildAt(i), i == position);
        }
        View tab = tabs.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    abstract void showSelection(View tab, boolean selected);

    TextView newTitle(CharSequence title) {
        TextView text = new TextView(getContext());
        text.setText(title);
        text.setGravity(android.view.Gravity.CENTER);
        text.setMaxLines(1);
        int padding = dp(10);
        text.setPadding(padding, 0, padding, 0);
        return text;
    }

    void setTabs(View[] views) {
        tabs.removeAllViews();
        for (int i = 0; i < views.length; i++) {
            final int position = i;
            views[i].setOnClickListener(v -> onTabClick(position));
            tabs.addView(views[i], new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentTab(Math.min(current, views.length - 1));
    }

    void onTabClick(int position) {
        if (position == current) {
            if (listener != null) {
                listener.onTabReselect(position);
            }
        } else {
            setCurrentTab(position);
            if (listener != null) {
                listener.onTabSelect(position);
            }
        }
    }

    int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
