// Stand-in for FlycoTabLayout's CommonTabLayout.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * Tabs with an icon over a title, each with a message badge.
 */
public class CommonTabLayout extends TabStrip {

    private ArrayList<CustomTabEntity> entries = new ArrayList<>();
    private float iconWidth = 24, iconHeight = 24;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(ArrayList<CustomTabEntity> entries) {
        // An empty list leaves the strip empty in this stub, while the library's CommonTabLayout
        // throws IllegalStateException for a null or empty list of tab entities.
        this.entries = entries;
        View[] views = new View[entries.size()];
        for (int i = 0; i < views.length; i++) {
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(LinearLayout.VERTICAL);
            column.setGravity(Gravity.CENTER);
            column.addView(new ImageView(getContext()), dp(iconWidth), dp(iconHeight));
            column.addView(newTitle(entries.get(i).getTabTitle()), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            TextView badge = new TextView(getContext());
            badge.setTextColor(0xFFFFFFFF);
            badge.setTextSize(10);
            badge.setGravity(Gravity.CENTER);
            badge.setMinWidth(dp(16));
            GradientDrawable red = new GradientDrawable();
            red.setColor(0xFFF44336);
            red.setCornerRadius(dp(8));
            badge.setBackground(red);
            badge.setVisibility(GONE);
            FrameLayout tab = new FrameLayout(getContext());
            tab.addView(column, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            tab.addView(badge, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dp(16), Gravity.CENTER));
            views[i] = tab;
        }
        setTabs(views);
        for (int i = 0; i < views.length; i++) {
            setMsgMargin(i, 0f, 0f);
        }
    }

    /** In dp; applies to tabs set afterwards too. */
    public void setIconWidth(float width) {
        iconWidth = width;
        resizeIcons();
    }

    public void setIconHeight(float height) {
        iconHeight = height;
        resizeIcons();
    }

    private void resizeIcons() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View icon = column(i).getChildAt(0);
            icon.getLayoutParams().width = dp(iconWidth);
            icon.getLayoutParams().height = dp(iconHeight);
            icon.requestLayout();
        }
    }

    private LinearLayout column(int position) {
        return (LinearLayout) ((FrameLayout) tabs.getChildAt(position)).getChildAt(0);
    }

    private TextView badge(int position) {
        return (TextView) ((FrameLayout) tabs.getChildAt(position)).getChildAt(1);
    }

    /** Shows the count on the tab's badge. */
    public void showMsg(int position, int count) {
        TextView badge = badge(position);
        // A count of zero or less is written out as a number in this stub, while the library shows
        // a plain dot on the badge for such a count.
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
        badge.setVisibility(VISIBLE);
    }

    /** Moves the badge from the icon's top right corner, in dp. */
    public void setMsgMargin(int position, float left, float bottom) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) badge(position).getLayoutParams();
        params.leftMargin = dp(iconWidth + 2 * left);
        params.bottomMargin = dp(iconHeight + 2 * bottom);
        badge(position).requestLayout();
    }

    public void hideMsg(int position) {
        badge(position).setVisibility(GONE);
    }

    @Override
    void showSelection(View tab, boolean selected) {
        CustomTabEntity entry = entries.get(tabs.indexOfChild(tab));
        LinearLayout column = (LinearLayout) ((FrameLayout) tab).getChildAt(0);
        ((ImageView) column.getChildAt(0)).setImageResource(selected ? entry.getTabSelectedIcon() : entry.getTabUnselectedIcon());
        ((TextView) column.getChildAt(1)).setTextColor(selected ? selectedColor : normalColor);
    }
}
