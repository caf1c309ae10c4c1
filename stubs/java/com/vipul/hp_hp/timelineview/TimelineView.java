// Stand-in for TimelineView.
package com.vipul.hp_hp.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A marker on a vertical line that runs up to the row above and down to the row below, except at
 * the ends of the list.
 */
public class TimelineView extends View {

    // the line types
    static final int NORMAL = 0, BEGIN = 1, END = 2, ONLYONE = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lineType = NORMAL;

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** The line type of a row of a list. */
    public static int getTimeLineViewType(int position, int total) {
        if (total == 1) {
            return ONLYONE;
        }
        return position == 0 ? BEGIN : position == total - 1 ? END : NORMAL;
    }

    public void initLine(int lineType) {
        this.lineType = lineType;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f, y = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        paint.setColor(0xFFBDBDBD);
        if (lineType == NORMAL || lineType == END) {
            canvas.drawLine(x, 0, x, y - radius, paint);
        }
        if (lineType == NORMAL || lineType == BEGIN) {
            canvas.drawLine(x, y + radius, x, getHeight(), paint);
        }
        paint.setColor(0xFF4CAF50);
        canvas.drawCircle(x, y, radius, paint);
    }
}
