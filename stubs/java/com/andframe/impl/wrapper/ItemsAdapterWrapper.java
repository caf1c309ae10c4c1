/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.impl.wrapper;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import com.andframe.api.adapter.ItemsAdapter;

/** An adapter over another one, e.g. to give its own view types; rows come from the inner adapter. */
public class ItemsAdapterWrapper<T> extends BaseAdapter implements ItemsAdapter<T> {

    private final ItemsAdapter<T> inner;

    public ItemsAdapterWrapper(ItemsAdapter<T> inner) {
        this.inner = inner;
        inner.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public List<T> d_() {
        return inner.d_();
    }

    @Override
    public void a(List<T> list) {
        inner.a(list);
    }

    @Override
    public void b() {
        inner.b();
    }

    @Override
    public int getCount() {
        return inner.getCount();
    }

    @Override
    public Object getItem(int position) {
        return inner.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return inner.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent, getItemViewType(position));
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, int viewType) {
        return inner.getItemView(position, convertView, parent, viewType);
    }
}
