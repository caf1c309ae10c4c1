/*
 * Orders WorkTrack items by delegating to compareTrackTime. Holding no state, it shares one
 * instance through getInstance. Elements that are not WorkTrack make the casts throw
 * ClassCastException.
 */
package com.yx.worker.activity;

import com.yx.worker.model.WorkTrack;

import java.util.Comparator;

final class HireSupervisionTrackComparator implements Comparator {
    private static final HireSupervisionTrackComparator instance = new HireSupervisionTrackComparator();

    private HireSupervisionTrackComparator() {
    }

    public static Comparator getInstance() {
        return instance;
    }

    @Override
    public int compare(Object t1, Object t2) {
        return HireSupervisionDetailActivity.compareTrackTime((WorkTrack) t1, (WorkTrack) t2);
    }

}
