package com.yx.worker.widget.segment;

/**
 * The listeners of a segment switch: each is told the index of the segment chosen.
 */
public class SegmentControl {
    public interface OnSegmentSelectedListener {
        void onSegmentSelected(int index);
    }

    public interface OnSegmentChangeListener {
        void onSegmentChange(int index);
    }
}
