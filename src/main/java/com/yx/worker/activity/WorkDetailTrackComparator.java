/*
 * Orders WorkTrack items through WorkDetailActivity.compareTrackTime. Holding no state, it shares
 * one instance. Any element that is not a WorkTrack makes the cast throw.
 */
package com.yx.worker.activity;

import com.yx.worker.model.WorkTrack;

import java.util.Comparator;

final class WorkDetailTrackComparator implements Comparator {
    private static final WorkDetailTrackComparator instance = new WorkDetailTrackComparator();

    private WorkDetailTrackComparator() {
    }

    public static Comparator getInstance() {
        return instance;
    }

    @Override
    public int compare(Object t1, Object t2) {
        return WorkDetailActivity.compareTrackTime((WorkTrack) t1, (WorkTrack) t2);
    }

}
