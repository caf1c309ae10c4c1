/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.b.e;

import android.view.View;
import android.widget.AdapterView;

/** The items viewer of a list: a ListView, GridView or RecyclerView showing an items adapter. */
public interface a {
    /** Nested scrolling of the list view. */
    void a(boolean enabled);

    /** The list view. */
    View b();

    void a(com.andframe.b.a.b<?> adapter);

    /** Item clicks, with positions counted in the adapter (headers left out). */
    void a(AdapterView.OnItemClickListener listener);

    void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener);

    void addHeaderView(View view);

    void addFooterView(View view);

    /** Called when the list is scrolled to its end. */
    void setOnScrollToEndListener(Runnable listener);
}
