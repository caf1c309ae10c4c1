package com.valnora.base;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.andframe.api.adapter.ItemViewer;
import com.andframe.api.pager.Pager;
import com.andframe.api.viewer.ItemsViewer;
import com.andframe.impl.Binder;
import com.andframe.impl.pager.ListHelper;
import com.andframe.util.reflect.AnnotationUtil;
import com.valnora.R;
import com.valnora.a.BinderAdapter;
import com.valnora.annotation.BindItemLayout;
import com.valnora.annotation.BindItemsViewer;
import com.valnora.annotation.BindTitle;
import com.valnora.annotation.RegisterEventBus;
import com.valnora.annotation.statusbarbinding.StatusBarApplier;
import com.valnora.b.ItemBinder;

import org.greenrobot.eventbus.EventBus;

/**
 * What every page of the app adds to the framework's: the @BindTitle title, the status bar
 * annotations, and the EventBus registration of @RegisterEventBus pages while their view lives.
 */
public class Pages {

    /** From the page's onViewCreated(), once its views are bound. */
    public static void created(Pager page) {
        BindTitle title = AnnotationUtil.getAnnotation(page.getClass(), Object.class, BindTitle.class);
        if (title != null) {
            title(page.getView(), page.getContext().getText(title.value()));
        }
        StatusBarApplier.applyStatusBar(page);
        if (AnnotationUtil.getAnnotation(page.getClass(), Object.class, RegisterEventBus.class) != null
                && !EventBus.getDefault().isRegistered(page)) {
            EventBus.getDefault().register(page);
        }
    }

    /** When the page's view goes. */
    public static void destroyed(Pager page) {
        if (EventBus.getDefault().isRegistered(page)) {
            EventBus.getDefault().unregister(page);
        }
    }

    /** Shows the title in the page's bar: the titlebar_title text, else the Toolbar's own title. */
    public static void title(View root, CharSequence title) {
        if (root == null) {
            return;
        }
        View view = root.findViewById(R.id.titlebar_title);
        if (view instanceof TextView) {
            ((TextView) view).setText(title);
        } else {
            Toolbar bar = Binder.find(root, Toolbar.class);
            if (bar != null) {
                bar.setTitle(title);
            }
        }
    }

    /** The row of the list page's @BindItemLayout layout, bound by the page's a($, item, position). */
    public static <T> ItemViewer<T> itemLayout(ItemBinder<T> page) {
        BindItemLayout layout = AnnotationUtil.getAnnotation(page.getClass(), Object.class, BindItemLayout.class);
        return BinderAdapter.a(layout.value(), page);
    }

    /** The items viewer over the list page's @BindItemsViewer view under root, else the first list view. */
    public static ItemsViewer itemsViewer(Pager page, View root) {
        BindItemsViewer viewer = AnnotationUtil.getAnnotation(page.getClass(), Object.class, BindItemsViewer.class);
        return ListHelper.newItemsViewer(viewer == null ? root : root.findViewById(viewer.value()));
    }
}
