/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.impl.pager;

import android.app.Activity;
import android.view.View;

import com.andframe.annotation.pager.status.StatusContentViewId;
import com.andframe.annotation.pager.status.StatusEmpty;
import com.andframe.api.refresh.RefreshLayouter;
import com.andframe.application.AfApplication;
import com.andframe.model.Page;
import com.andframe.task.AfHandlerTask;
import com.andframe.util.reflect.AnnotationUtil;

import java.util.Collection;
import java.util.Map;

/**
 * The loading of a status page: puts the status and refresh layouts around the content, runs
 * the load task (on view created, on reload, on pull, on retry) and shows its outcome.
 */
public class LoadHelper {

    protected final StatusPager pager;
    private boolean loadOnViewCreated = true;
    private boolean loading;
    private View content;
    private StatusLayouter status;
    private RefreshWrapper refresh;

    public LoadHelper(StatusPager pager) {
        this.pager = pager;
    }

    /** Whether the first load starts when the view is created (default true). */
    public void b(boolean load) {
        loadOnViewCreated = load;
    }

    public boolean isLoading() {
        return loading;
    }

    /** The content view that E() gives by default. */
    public View content() {
        return content;
    }

    /**
     * Sets up the status and refresh layouts around the content (the @StatusContentViewId view
     * under root, else the given one) and starts the first load.
     */
    public void setup(View root, View content, boolean layouts) {
        StatusContentViewId contentId = AnnotationUtil.getAnnotation(pager.getClass(), Object.class, StatusContentViewId.class);
        this.content = contentId != null && contentId.value() != 0 ? root.findViewById(contentId.value()) : content;
        View view = layouts ? pager.E() : null;
        if (view != null) {
            status = pager.b(view);
            refresh = pager.a(status != null ? status.getLayout() : view);
        }
        if (loadOnViewCreated) {
            if (showsProgressFirst()) {
                pager.H();
            }
            start(null);
        }
    }

    protected boolean showsProgressFirst() {
        return true;
    }

    /** The app's refresh layout around the content; a pull reloads. */
    public RefreshWrapper newRefresh(View content) {
        AfApplication app = AfApplication.a();
        RefreshLayouter layouter = app == null || content == null ? null : app.newRefreshLayouter(pager.getContext());
        return layouter == null ? null : new RefreshWrapper(layouter, content, pager::u);
    }

    public boolean reload() {
        if (loading) {
            return false;
        }
        start(null);
        return true;
    }

    private void retry() {
        if (!loading) {
            pager.H();
            start(null);
        }
    }

    protected void start(Page page) {
        loading = true;
        pager.a(new Task(page));
    }

    /** Loads, on the background thread. */
    protected Object work(Page page) throws Exception {
        return ((LoadPager) pager).D();
    }

    /** Shows the outcome, on the main thread. */
    protected void done(Task task, Object result) {
        if (task.k()) {
            ((LoadPager) pager).onLoaded(result);
        } else {
            pager.b(task.a("加载失败"));
        }
    }

    /** The default of a loaded object: the empty status, or the data and the content. */
    public void loaded(Object data) {
        if (pager.c(data)) {
            pager.F();
        } else {
            ((LoadPager) pager).b(data);
            pager.G();
        }
    }

    public static boolean isEmpty(Object data) {
        return data == null || data instanceof Collection && ((Collection<?>) data).isEmpty()
                || data instanceof Map && ((Map<?, ?>) data).isEmpty();
    }

    public void showProgress() {
        if (status != null) {
            status.showProgress("正在加载...");
        }
    }

    public void showContent() {
        if (status != null) {
            status.showContent();
        }
    }

    public void showEmpty() {
        if (status != null) {
            StatusEmpty empty = AnnotationUtil.getAnnotation(pager.getClass(), Object.class, StatusEmpty.class);
            status.showEmpty(empty == null || empty.message().isEmpty() ? "暂无数据" : empty.message(), this::retry);
        }
    }

    public void showError(String error) {
        if (status != null) {
            status.showError(error, this::retry);
        } else {
            pager.a((CharSequence) error);
        }
    }

    /** The load task of the page; its outcome is dropped once the page is gone. */
    public class Task extends AfHandlerTask {
        public final Page page;
        private Object result;

        Task(Page page) {
            this.page = page;
        }

        @Override
        protected void f() throws Exception {
            result = work(page);
        }

        @Override
        protected void e() {
            loading = false;
            if (refresh != null) {
                refresh.finishRefresh();
            }
            Activity activity = pager.getActivity();
            if (activity != null && !activity.isDestroyed()) {
                done(this, result);
            }
        }
    }
}
