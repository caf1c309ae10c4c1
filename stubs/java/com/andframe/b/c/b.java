/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.b.c;

import android.content.Context;
import android.view.View;

import com.andframe.impl.pager.ListHelper;
import com.andframe.impl.pager.StatusPager;
import com.andframe.model.Page;

import java.util.List;

/**
 * A list page: loads its items a page at a time in the background, shows them through item
 * viewers, appends the next page at the end of the list and reloads on pull.
 */
public interface b<T> extends StatusPager {

    @Override
    ListHelper<T> loadHelper();

    /** Loads one page of items, on a background thread. */
    List<T> a(Page page);

    /** The item viewer for a row of that view type. */
    com.andframe.b.a.a<T> a(int viewType);

    /** An item was clicked. */
    default void a(T item, int position) {
    }

    /** An item was long pressed; true consumes it. */
    default boolean b(T item, int position) {
        return false;
    }

    /** A page of items arrived (main thread); the task tells whether it failed. */
    default void c(com.andframe.j.h task, List<T> list) {
        loadHelper().loaded(task, list);
    }

    /** Whether more pages may follow this one. */
    default boolean a(com.andframe.j.h task, List<T> list) {
        return list != null && list.size() >= com.andframe.j.j.a;
    }

    default com.andframe.b.a.b<T> a(Context context, List<T> list) {
        return new com.andframe.a.b_2<T>(context, list) {
            @Override
            public com.andframe.b.a.a<T> a(int viewType) {
                return b.this.a(viewType);
            }
        };
    }

    /** The items viewer over the list view under root. */
    default com.andframe.b.e.a a(b<T> pager, View root) {
        return ListHelper.newItemsViewer(root);
    }

    /** The key of the cached list (@MarkCache). */
    default String z() {
        return getClass().getName();
    }
}
