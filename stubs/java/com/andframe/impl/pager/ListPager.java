/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.impl.pager;

import android.content.Context;
import android.view.View;

import com.andframe.adapter.AfListAdapter;
import com.andframe.api.adapter.ItemViewer;
import com.andframe.api.adapter.ItemsAdapter;
import com.andframe.api.viewer.ItemsViewer;
import com.andframe.impl.pager.ListHelper;
import com.andframe.impl.pager.StatusPager;
import com.andframe.model.Page;
import com.andframe.model.Paging;
import com.andframe.task.AfHandlerTask;

import java.util.List;

/**
 * A list page: loads its items a page at a time in the background, shows them through item
 * viewers, appends the next page at the end of the list and reloads on pull.
 */
public interface ListPager<T> extends StatusPager {

    @Override
    ListHelper<T> loadHelper();

    /** Loads one page of items, on a background thread. */
    List<T> a(Page page);

    /** The item viewer for a row of that view type. */
    ItemViewer<T> a(int viewType);

    /** An item was clicked. */
    default void a(T item, int position) {
    }

    /** An item was long pressed; true consumes it. */
    default boolean b(T item, int position) {
        return false;
    }

    /** A page of items arrived (main thread); the task tells whether it failed. */
    default void c(AfHandlerTask task, List<T> list) {
        loadHelper().loaded(task, list);
    }

    /** Whether more pages may follow this one. */
    default boolean a(AfHandlerTask task, List<T> list) {
        return list != null && list.size() >= Paging.pageSize;
    }

    default ItemsAdapter<T> a(Context context, List<T> list) {
        return new AfListAdapter<T>(context, list) {
            @Override
            public ItemViewer<T> a(int viewType) {
                return ListPager.this.a(viewType);
            }
        };
    }

    /** The items viewer over the list view under root. */
    default ItemsViewer a(ListPager<T> pager, View root) {
        return ListHelper.newItemsViewer(root);
    }

    /** The key of the cached list (@MarkCache). */
    default String z() {
        return getClass().getName();
    }
}
