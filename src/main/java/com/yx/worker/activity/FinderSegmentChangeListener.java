/*
 * Links a segment control to the finder screen. Each segment-change index goes straight to
 * switchToPage with no range check here, so the activity receives whatever index the control
 * reports.
 */
package com.yx.worker.activity;

import com.yx.worker.widget.segment.SegmentControl;

final class FinderSegmentChangeListener implements SegmentControl.OnSegmentChangeListener {
    private final FinderActivity activity;

    private FinderSegmentChangeListener(FinderActivity activity) {
        this.activity = activity;
    }

    public static SegmentControl.OnSegmentChangeListener create(FinderActivity activity) {
        return new FinderSegmentChangeListener(activity);
    }

    @Override
    public void onSegmentChange(int index) {
        this.activity.switchToPage(index);
    }

}
