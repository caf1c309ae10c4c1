/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.impl.wrapper;

import android.content.Context;
import android.view.View;

import com.andframe.adapter.item.AfItemViewer;
import com.andframe.api.pager.AfPager;
import com.andframe.api.viewer.Viewer;

/** A viewer whose views are those of a row and whose context and page are those of the page. */
public class ItemViewerWrapper implements Viewer {

    private final AfPager pager;
    private final AfItemViewer<?> row;

    public ItemViewerWrapper(AfPager pager, AfItemViewer<?> row) {
        this.pager = pager;
        this.row = row;
    }

    public AfPager getPager() {
        return pager;
    }

    @Override
    public View getView() {
        return row.a();
    }

    @Override
    public Context getContext() {
        return pager.getContext();
    }
}
