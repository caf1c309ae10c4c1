// Stand-in for MaterialBadgeTextView: a red badge showing a count, hidden while the count is 0.
package com.matrixxun.starry.badgetextview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MaterialBadgeTextView extends TextView {

    public MaterialBadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable red = new GradientDrawable();
        red.setColor(0xFFF44336);
        red.setCornerRadius(10000);
        setBackground(red);
        setTextColor(0xFFFFFFFF);
        setGravity(Gravity.CENTER);
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    public void setBadgeCount(int count) {
        setText(count > 99 ? "99+" : String.valueOf(count));
        setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
