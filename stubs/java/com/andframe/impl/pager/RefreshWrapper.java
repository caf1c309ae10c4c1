/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.impl.pager;

import android.view.View;

import com.andframe.api.refresh.OnRefreshCallback;
import com.andframe.api.refresh.RefreshLayouter;

import java.util.Date;

/** The pull-to-refresh of a page: puts the app's refresh layout in the content's place. */
public class RefreshWrapper {

    private final RefreshLayouter layouter;

    public RefreshWrapper(RefreshLayouter layouter, View content, OnRefreshCallback callback) {
        this.layouter = layouter;
        StatusLayouter.wrap(content, layouter.getLayout(), layouter::attachContent);
        layouter.setOnRefreshCallback(callback);
    }

    /** Ends a refresh that the pull started. */
    public void finishRefresh() {
        if (layouter.isRefreshing()) {
            layouter.finishRefresh();
        }
        layouter.setLastRefreshTime(new Date());
    }
}
