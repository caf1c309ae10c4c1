// Stand-in for FlycoTabLayout's SegmentTabLayout.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Titled segments in a rounded frame, the selected one filled.
 */
public class SegmentTabLayout extends TabStrip {

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable frame = new GradientDrawable();
        frame.setCornerRadius(dp(4));
        frame.setStroke(dp(1), selectedColor);
        tabs.setBackground(frame);
    }

    public void setTabData(String[] titles) {
        // An empty array gives no segments in this stub, while the library throws
        // IllegalStateException for a null or empty title array.
        View[] views = new View[titles.length];
        for (int i = 0; i < titles.length; i++) {
            views[i] = newTitle(titles[i]);
        }
        setTabs(views);
    }

    @Override
    void showSelection(View tab, boolean selected) {
        ((TextView) tab).setTextColor(selected ? 0xFFFFFFFF : selectedColor);
        GradientDrawable fill = new GradientDrawable();
        fill.setCornerRadius(dp(4));
        fill.setColor(selected ? selectedColor : 0);
        tab.setBackground(fill);
    }
}
