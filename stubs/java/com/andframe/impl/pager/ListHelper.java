/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.impl.pager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;

import com.andframe.annotation.mark.MarkCache;
import com.andframe.annotation.pager.items.ItemsFooter;
import com.andframe.annotation.pager.items.ItemsHeader;
import com.andframe.annotation.pager.items.ItemsViewerOnly;
import com.andframe.api.adapter.ItemsAdapter;
import com.andframe.api.viewer.ItemsViewer;
import com.andframe.cache.NamedCache;
import com.andframe.feature.AfView;
import com.andframe.impl.Binder;
import com.andframe.impl.viewer.ListItemsViewer;
import com.andframe.impl.viewer.RecyclerItemsViewer;
import com.andframe.model.Page;
import com.andframe.model.Paging;
import com.andframe.task.AfHandlerTask;
import com.andframe.util.reflect.AnnotationUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The items of a list page: the items viewer and adapter, headers and footers, the cached list
 * (@MarkCache), the first page, the next page at the end of the list, and reloads.
 */
public class ListHelper<T> extends LoadHelper {

    private final ListPager<T> listPager;
    private ItemsAdapter<T> adapter;
    private ItemsViewer viewer;
    private boolean more;

    public ListHelper(ListPager<T> listPager) {
        super(listPager);
        this.listPager = listPager;
    }

    /** The items viewer over the first ListView, GridView or RecyclerView under root. */
    public static ItemsViewer newItemsViewer(View root) {
        View list = Binder.find(root, view -> view instanceof AbsListView || view instanceof RecyclerView);
        if (list instanceof AbsListView) {
            return new ListItemsViewer((AbsListView) list);
        }
        return list == null ? null : new RecyclerItemsViewer((RecyclerView) list);
    }

    public ItemsAdapter<T> adapter() {
        return adapter;
    }

    public ItemsViewer viewer() {
        return viewer;
    }

    private <A extends Annotation> A annotation(Class<A> type) {
        return AnnotationUtil.getAnnotation(listPager.getClass(), Object.class, type);
    }

    private View root;

    /** Sets up the list under root: items viewer, headers and footers, adapter (with the cached list). */
    public void setupItems(View root, Context context) {
        this.root = root;
        viewer = listPager.a(listPager, root);
        ItemsHeader header = annotation(ItemsHeader.class);
        addExtra(header == null ? View.NO_ID : header.value(), viewer::addHeaderView);
        ItemsFooter footer = annotation(ItemsFooter.class);
        addExtra(footer == null ? View.NO_ID : footer.value(), viewer::addFooterView);
        List<T> items = new ArrayList<>();
        if (annotation(MarkCache.class) != null && itemType() != null) {
            items.addAll(NamedCache.a().a(listPager.z(), itemType()));
        }
        adapter = listPager.a(context, items);
        viewer.a(adapter);
        viewer.a((parent, view, position, id) -> listPager.a(adapter.get(position), position));
        viewer.setOnItemLongClickListener((parent, view, position, id) -> listPager.b(adapter.get(position), position));
        viewer.setOnScrollToEndListener(this::loadMore);
    }

    /** Moves the view of that id under root, if there is one, out of its layout into the viewer through add. */
    private void addExtra(int id, java.util.function.Consumer<View> add) {
        View view = root.findViewById(id);
        if (view != null) {
            new AfView(view).a();
            add.accept(view);
        }
    }

    /**
     * Then the status and refresh layouts, and the first load. A cached list shows once the page's
     * own onViewCreated, which called this first, has returned.
     */
    public void setupStatus() {
        setup(root, viewer.b(), annotation(ItemsViewerOnly.class) == null);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!adapter.isEmpty()) {
                listPager.G();
            }
        });
    }

    /** The item class: the first class argument of the page's generic superclasses. */
    @SuppressWarnings("unchecked")
    private Class<T> itemType() {
        for (Class<?> type = listPager.getClass(); type != null; type = type.getSuperclass()) {
            Type generic = type.getGenericSuperclass();
            if (generic instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) generic).getActualTypeArguments()[0];
                if (argument instanceof Class) {
                    return (Class<T>) argument;
                }
            }
        }
        return null;
    }

    @Override
    protected boolean showsProgressFirst() {
        return adapter.isEmpty();
    }

    @Override
    protected void start(Page page) {
        super.start(page == null ? new Page(Paging.pageSize, 0) : page);
    }

    private void loadMore() {
        if (more && !isLoading()) {
            more = false;
            start(new Page(Paging.pageSize, adapter.size()));
        }
    }

    @Override
    protected Object work(Page page) throws Exception {
        return listPager.a(page);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void done(Task task, Object result) {
        listPager.c(task, (List<T>) result);
    }

    /** The default of a loaded page: the adapter shows the loaded list itself (or appends it), then the status. */
    public void loaded(AfHandlerTask task, List<T> items) {
        boolean first = !(task instanceof Task) || ((Task) task).page.FirstResult == 0;
        if (task.l()) {
            if (first && adapter.isEmpty()) {
                listPager.b(task.a("加载失败"));
            } else {
                listPager.a((CharSequence) task.a("加载失败"));
            }
            return;
        }
        more = listPager.a(task, items);
        if (!first) {
            adapter.addAll(items == null ? new ArrayList<T>() : items);
            return;
        }
        boolean empty = listPager.c(items);
        adapter.a(items == null ? new ArrayList<T>() : items);
        if (annotation(MarkCache.class) != null) {
            NamedCache.a().a(listPager.z(), (Object) adapter.d_());
        }
        if (empty) {
            listPager.F();
        } else {
            listPager.G();
        }
    }
}
