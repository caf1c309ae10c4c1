/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.impl.pager;

import android.view.View;

import com.andframe.api.pager.AfPager;

/**
 * A page that loads its data in a task and shows its status (loading, content, empty, error)
 * around its content view, with pull-to-refresh. The defaults do the work through the helper.
 */
public interface StatusPager extends AfPager {

    LoadHelper loadHelper();

    /** The content view that the status layout wraps. */
    default View E() {
        return loadHelper().content();
    }

    /** The status layout around the content, or null for none. */
    default StatusLayouter b(View content) {
        return content == null ? null : new StatusLayouter(content);
    }

    /** The pull-to-refresh around the content (the status layout when there is one), or null. */
    default RefreshWrapper a(View content) {
        return loadHelper().newRefresh(content);
    }

    /** Shows loading. */
    default void H() {
        loadHelper().showProgress();
    }

    /** Shows the content. */
    default void G() {
        loadHelper().showContent();
    }

    /** Shows the empty status. */
    default void F() {
        loadHelper().showEmpty();
    }

    /** Shows the error. */
    default void b(String error) {
        loadHelper().showError(error);
    }

    /** Whether the loaded data counts as empty. */
    default boolean c(Object data) {
        return LoadHelper.isEmpty(data);
    }

    /** Loads again; false when a load is already running. */
    default boolean u() {
        return loadHelper().reload();
    }
}
