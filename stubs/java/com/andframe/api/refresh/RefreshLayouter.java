/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.api.refresh;

import android.view.View;
import android.view.ViewGroup;

import java.util.Date;

/** A pull-to-refresh layout around a page's content. */
public interface RefreshLayouter {
    ViewGroup getLayout();

    void attachContent(View content);

    void finishRefresh();

    void setOnRefreshCallback(OnRefreshCallback callback);

    void setLastRefreshTime(Date time);

    boolean isRefreshing();
}
