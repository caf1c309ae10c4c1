/*
 * Bridges View.OnLongClickListener to FinderHomeFragment: each long press calls openFinder with
 * the pressed view and returns its result, which is false, so the event stays unconsumed.
 */
package com.yx.worker.finder;

import android.view.View;

final class FinderHomeLongClickListener implements View.OnLongClickListener {

    private final FinderHomeFragment fragment;

    private FinderHomeLongClickListener(FinderHomeFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnLongClickListener create(FinderHomeFragment fragment) {
        return new FinderHomeLongClickListener(fragment);
    }

    @Override
    public boolean onLongClick(View view) {
        return fragment.openFinder(view);
    }
}
