/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.impl.pager;

/** A page that loads one object: D() in the background, then b(data) shows it. */
public interface LoadPager extends StatusPager {

    /** Loads the data, on a background thread. */
    default Object D() {
        return null;
    }

    /** Shows loaded data that is not empty. */
    default void b(Object data) {
    }

    /** The load finished (main thread): the empty status, or the data and the content. */
    default void onLoaded(Object data) {
        loadHelper().loaded(data);
    }
}
