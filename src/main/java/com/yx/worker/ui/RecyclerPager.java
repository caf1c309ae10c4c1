/*
 * Abstract list fragment, marked ItemsViewerOnly, whose a override builds a RecyclerView in code.
 */
package com.yx.worker.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andframe.annotation.pager.items.ItemsViewerOnly;
import com.valnora.e.BaseListFragment;

@ItemsViewerOnly
public abstract class RecyclerPager<T> extends BaseListFragment<T> {

    @Override
    protected View a(LayoutInflater inflater, ViewGroup parent) {
        // The parent is not used; the view takes the inflater's context, and the one-argument
        // LinearLayoutManager lays items out vertically.
        Context context = inflater.getContext();
        RecyclerView recycler = new RecyclerView(context);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        return recycler;
    }
}
