/*
 * Wraps a segmented tab bar with two labels, lets callers select a tab by index, and forwards each
 * selection to a SegmentControl listener.
 */
package com.yx.worker.module;

import android.view.View;

import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindView;
import com.andframe.api.viewer.Viewer;
import com.andframe.module.AfViewModule;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.yx.worker.R;
import com.yx.worker.widget.segment.SegmentControl;

@BindLayout(R.id.titletabbar_layout)
public class SegmentTabModule extends AfViewModule {
    @BindView(R.id.titletabbar_segmenttab)
    SegmentTabLayout mSegmentTabLayout;

    public void selectTab(int index) {
        mSegmentTabLayout.setCurrentTab(index);
    }

    public void setTabListener(final SegmentControl.OnSegmentSelectedListener listener) {
        mSegmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            // Tapping the tab that is already selected is ignored; only a change of tab reaches
            // the listener.
            @Override
            public void onTabReselect(int pos) {
            }
            @Override
            public void onTabSelect(int pos) {
                listener.onSegmentSelected(pos);
            }
        });
    }

    @Override
    protected void a(Viewer group, View view) {
        super.a(group, view);
        // The escaped pipe is needed because split takes a regular expression; the result is two
        // tabs, at index 0 and 1.
        mSegmentTabLayout.setTabData("找工人|找活干".split("\\|"));
    }

}
