/*
 * Adapts SearchBarModule.SearchListener to FindJobFragment: each onSearch query goes unchanged to
 * doSearch, which stores it as the keyword and calls u().
 */
package com.yx.worker.finder;

import com.yx.worker.module.SearchBarModule;

final class FindJobSearchListener implements SearchBarModule.SearchListener {

    private final FindJobFragment fragment;

    private FindJobSearchListener(FindJobFragment fragment) {
        this.fragment = fragment;
    }

    public static SearchBarModule.SearchListener create(FindJobFragment fragment) {
        return new FindJobSearchListener(fragment);
    }

    @Override
    public void onSearch(String what) {
        fragment.doSearch(what);
    }
}
