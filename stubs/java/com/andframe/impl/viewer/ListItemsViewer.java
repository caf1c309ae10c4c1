/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.impl.viewer;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.andframe.api.adapter.ItemsAdapter;
import com.andframe.api.viewer.ItemsViewer;

/** The items viewer over a ListView or GridView. */
public class ListItemsViewer implements ItemsViewer {

    private final AbsListView list;

    public ListItemsViewer(AbsListView list) {
        this.list = list;
    }

    private int headers() {
        return list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
    }

    private int items() {
        int footers = list instanceof ListView ? ((ListView) list).getFooterViewsCount() : 0;
        return list.getCount() - headers() - footers;
    }

    @Override
    public void a(boolean enabled) {
        list.setNestedScrollingEnabled(enabled);
    }

    @Override
    public View b() {
        return list;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void a(ItemsAdapter<?> adapter) {
        ((AdapterView) list).setAdapter(adapter);
    }

    @Override
    public void a(AdapterView.OnItemClickListener listener) {
        list.setOnItemClickListener((parent, view, position, id) -> {
            int index = position - headers();
            if (index >= 0 && index < items()) {
                listener.onItemClick(parent, view, index, id);
            }
        });
    }

    @Override
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            int index = position - headers();
            return index >= 0 && index < items() && listener.onItemLongClick(parent, view, index, id);
        });
    }

    @Override
    public void addHeaderView(View view) {
        if (list instanceof ListView) {
            ((ListView) list).addHeaderView(view);
        }
    }

    @Override
    public void addFooterView(View view) {
        if (list instanceof ListView) {
            ((ListView) list).addFooterView(view);
        }
    }

    @Override
    public void setOnScrollToEndListener(Runnable listener) {
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (visible > 0 && first + visible >= total && view.getChildCount() > 0) {
                    listener.run();
                }
            }
        });
    }
}
