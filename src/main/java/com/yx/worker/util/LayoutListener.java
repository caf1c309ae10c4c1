/*
 * Forwards every global layout callback of the watched view tree to its KeyboardResizeHelper,
 * which it holds as its only state.
 */
package com.yx.worker.util;

import android.view.ViewTreeObserver;

final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public static ViewTreeObserver.OnGlobalLayoutListener create(KeyboardResizeHelper owner) {
        return new LayoutListener(owner);
    }

    private final KeyboardResizeHelper owner;

    private LayoutListener(KeyboardResizeHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        owner.possiblyResizeContent();
    }
}
