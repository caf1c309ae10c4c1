/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import com.andframe.api.adapter.ItemViewer;
import com.andframe.api.adapter.ItemsAdapter;

/** The list adapter: rows come from the item viewers that a(viewType) makes. */
public abstract class AfListAdapter<T> extends BaseAdapter implements ItemsAdapter<T> {

    /** The items. */
    protected List<T> c;
    private final Map<View, ItemViewer<T>> viewers = new WeakHashMap<>();

    public AfListAdapter(Context context, List<T> list) {
        c = list == null ? new ArrayList<>() : list;
    }

    /** The item viewer for a row of that view type. */
    public abstract ItemViewer<T> a(int viewType);

    /** The number of rows. */
    public int a() {
        return c.size();
    }

    /** Replaces the items. */
    public void a(List<T> list) {
        c = list == null ? new ArrayList<>() : list;
        b();
    }

    @Override
    public List<T> d_() {
        return c;
    }

    @Override
    public void b() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return a();
    }

    @Override
    public Object getItem(int position) {
        return position < c.size() ? c.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent, getItemViewType(position));
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getItemView(int position, View convertView, ViewGroup parent, int viewType) {
        ItemViewer<T> viewer = convertView == null ? null : viewers.get(convertView);
        if (viewer == null) {
            viewer = a(viewType);
            convertView = viewer.a(parent.getContext(), parent);
            viewers.put(convertView, viewer);
        }
        viewer.bindItem((T) getItem(position), position);
        return convertView;
    }
}
