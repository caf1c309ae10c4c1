/*
 * Raw Comparator singleton that casts both arguments to BindHistory and defers to
 * ServiceBindFragment.compareByTime, putting newer times first; an argument of another type throws
 * ClassCastException.
 */
package com.yx.worker.servicebind;

import com.yx.worker.model.model3.entity.BindHistory;

import java.util.Comparator;

final class BindHistoryComparator implements Comparator{
    private static final BindHistoryComparator INSTANCE = new BindHistoryComparator();
    private BindHistoryComparator(){
        super();
    }
    public static Comparator getInstance(){
        return INSTANCE;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return ServiceBindFragment.compareByTime((BindHistory)o1, (BindHistory)o2);
    }
}
