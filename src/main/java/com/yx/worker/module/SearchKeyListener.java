/*
 * Forwards the search field's key events to SearchBarModule.onSearchKey and returns its result,
 * where true consumes the event. This keeps that method package-private.
 */
package com.yx.worker.module;

import android.view.KeyEvent;
import android.view.View;

final class SearchKeyListener implements View.OnKeyListener {
    private final SearchBarModule module;

    private SearchKeyListener(SearchBarModule module) {
        this.module = module;
    }

    public static View.OnKeyListener create(SearchBarModule module) {
        return new SearchKeyListener(module);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return module.onSearchKey(v, keyCode, event);
    }
}
