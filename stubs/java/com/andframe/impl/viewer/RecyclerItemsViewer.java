/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.impl.viewer;

import android.database.DataSetObserver;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import com.andframe.api.adapter.ItemsAdapter;
import com.andframe.api.viewer.ItemsViewer;
import com.andframe.feature.AfView;

/**
 * The items viewer over a RecyclerView: shows a list adapter (one row view per item, made by the
 * adapter as for a ListView) after its header views and before its footer views.
 */
public class RecyclerItemsViewer implements ItemsViewer {

    /** The header and footer views of each RecyclerView, for view lookups by id. */
    private static final Map<View, List<View>> extras = new WeakHashMap<>();

    private final RecyclerView recycler;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private final Bridge bridge = new Bridge();
    private ItemsAdapter<?> adapter;
    private AdapterView.OnItemClickListener clickListener;
    private AdapterView.OnItemLongClickListener longClickListener;

    public RecyclerItemsViewer(RecyclerView recycler) {
        this.recycler = recycler;
        if (recycler.getLayoutManager() == null) {
            recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext()));
        }
        recycler.setAdapter(bridge);
    }

    /** The header or footer view of that id in a RecyclerView under root, or null. */
    public static View findExtraView(View root, int id) {
        for (Map.Entry<View, List<View>> entry : extras.entrySet()) {
            ViewParent parent = entry.getKey().getParent();
            boolean under = entry.getKey() == root;
            while (!under && parent instanceof View) {
                under = parent == root;
                parent = parent.getParent();
            }
            for (View view : under ? entry.getValue() : new ArrayList<View>()) {
                View found = view.findViewById(id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void a(boolean enabled) {
        recycler.setNestedScrollingEnabled(enabled);
    }

    @Override
    public View b() {
        return recycler;
    }

    @Override
    public void a(ItemsAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                if (RecyclerItemsViewer.this.adapter == adapter) {
                    bridge.notifyDataSetChanged();
                }
            }
        });
        bridge.notifyDataSetChanged();
    }

    @Override
    public void a(AdapterView.OnItemClickListener listener) {
        clickListener = listener;
        bridge.notifyDataSetChanged();
    }

    @Override
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        longClickListener = listener;
        bridge.notifyDataSetChanged();
    }

    private void addExtra(List<View> views, View view) {
        views.add(view);
        List<View> all = new ArrayList<>(headers);
        all.addAll(footers);
        extras.put(recycler, all);
        bridge.notifyDataSetChanged();
    }

    @Override
    public void addHeaderView(View view) {
        addExtra(headers, view);
    }

    @Override
    public void addFooterView(View view) {
        addExtra(footers, view);
    }

    @Override
    public void setOnScrollToEndListener(Runnable listener) {
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (!view.canScrollVertically(1) && !view.canScrollHorizontally(1)) {
                    listener.run();
                }
            }
        });
    }

    private int count() {
        return adapter == null ? 0 : adapter.getCount();
    }

    /** Each row is a frame that holds the header, footer or item view of its position. */
    private class Bridge extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return headers.size() + count() + footers.size();
        }

        @Override
        public int getItemViewType(int position) {
            int index = position - headers.size();
            if (index < 0 || index >= count()) {
                return -1 - position;
            }
            return adapter.getItemViewType(index);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(frame) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            int index = position - headers.size();
            View old = frame.getChildCount() > 0 ? frame.getChildAt(0) : null;
            View view;
            if (index < 0) {
                view = headers.get(position);
            } else if (index >= count()) {
                view = footers.get(index - count());
            } else {
                view = adapter.getView(index, old, frame);
                long id = adapter.getItemId(index);
                frame.setOnClickListener(clickListener == null ? null : v -> clickListener
                        .onItemClick(null, view, holder.getAdapterPosition() - headers.size(), id));
                frame.setOnLongClickListener(longClickListener == null ? null : v -> longClickListener
                        .onItemLongClick(null, view, holder.getAdapterPosition() - headers.size(), id));
            }
            if (view != old) {
                frame.removeAllViews();
                new AfView(view).a();
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params != null) {
                    frame.setLayoutParams(new RecyclerView.LayoutParams(params.width, params.height));
                }
                frame.addView(view);
            }
        }
    }
}
