/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.api.viewer;

import android.view.View;
import android.widget.AdapterView;

import com.andframe.api.adapter.ItemsAdapter;

/** The items viewer of a list: a ListView, GridView or RecyclerView showing an items adapter. */
public interface ItemsViewer {
    /** Nested scrolling of the list view. */
    void a(boolean enabled);

    /** The list view. */
    View b();

    void a(ItemsAdapter<?> adapter);

    /** Item clicks, with positions counted in the adapter (headers left out). */
    void a(AdapterView.OnItemClickListener listener);

    void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener);

    void addHeaderView(View view);

    void addFooterView(View view);

    /** Called when the list is scrolled to its end. */
    void setOnScrollToEndListener(Runnable listener);
}
