package com.yx.worker.activity;

import com.yx.worker.model.WorkTrack;

import java.util.Comparator;

/**
 * Stateless shared comparator that delegates to WorkDetailActivity.compareTrackTime. Elements that are
 * not WorkTrack throw ClassCastException.
 */
final class WorkDetailTrackSortComparator implements Comparator {
    private static final WorkDetailTrackSortComparator instance = new WorkDetailTrackSortComparator();

    private WorkDetailTrackSortComparator() {
    }

    public static Comparator getInstance() {
        return instance;
    }

    @Override
    public int compare(Object t1, Object t2) {
        return WorkDetailActivity.compareTrackTime((WorkTrack) t1, (WorkTrack) t2);
    }

}
