/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.api.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** An item viewer: makes one row view and binds items to it. */
public interface ItemViewer<T> {
    /** Makes the row view (parent may be null). */
    View a(Context context, ViewGroup parent);

    /** Binds the row to the item at that position. */
    void bindItem(T item, int position);
}
