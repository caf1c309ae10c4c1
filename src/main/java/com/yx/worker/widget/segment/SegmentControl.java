package com.yx.worker.widget.segment;

/**
 * The segment control's listener type: SegmentTabModule hands the index of the selected tab to it.
 */
public class SegmentControl {

    public interface OnSegmentSelectedListener {
        void onSegmentSelected(int index);
    }
}
