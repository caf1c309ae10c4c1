/*
 * Adapts a TwinklingRefreshLayout to the framework's RefreshLayouter interface. The constructor
 * builds the wave header and ball footer and registers a RefreshListener that shares this object's
 * callback and pendingRefresh fields. attachContent adds the page content, looks for the view that
 * decides whether the pull may start, and hands it to ContentRefreshLayout. That layout uses
 * reflection to swap its private child field for a ContentProxy, which moves the real child but
 * asks the chosen view whether it can still scroll. finishRefresh clears the pending flag and
 * closes the header a second later.
 */
package com.valnora.refresh;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.andframe.Query;
import com.andframe.api.refresh.OnRefreshCallback;
import com.andframe.api.refresh.RefreshLayouter;
import com.andframe.task.Dispatcher;
import com.andframe.util.display.Density;
import com.andframe.util.reflect.Reflecter;
import com.valnora.R;
import com.valnora.refresh.header.RefreshHeaderView;
import com.lcodecore.tkrefreshlayout.Footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.Collections;
import java.util.Date;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class PullRefresher implements RefreshLayouter {

    /**
     * Package-private because RefreshListener reads callback and sets pendingRefresh; isRefreshing
     * reports only pendingRefresh.
     */
    OnRefreshCallback callback;
    boolean pendingRefresh = false;
    /**
     * Created in the field initializer, which runs before the constructor body, so the listener
     * already exists when the constructor registers it.
     */
    TwinklingRefreshLayout.OnRefreshListener refreshListener = new RefreshListener(this);
    private final ContentRefreshLayout refreshLayout;

    @Override
    public ViewGroup getLayout() {
        return getRefreshLayout();
    }

    /**
     * The front colour defaults to R.color.white, and the one-argument constructor adds
     * R.color.colorPrimary as the back colour.
     */
    public PullRefresher(Context context, int backColor) {
        this(context, backColor, R.color.white);
    }

    public PullRefresher(Context context) {
        this(context, R.color.colorPrimary);
    }

    /**
     * Both colours are resource ids resolved through getColor; the back colour also tints the
     * footer's ball indicator.
     */
    public PullRefresher(Context context, int backColor, int frontColor) {
        Resources resources = context.getResources();
        RefreshHeaderView header = new RefreshHeaderView(context);
        header.setFrontColor(resources.getColor(frontColor));
        header.setBackColor(resources.getColor(backColor));
        BallPulseView footer = new BallPulseView(context);
        footer.setIndicatorColor(resources.getColor(backColor));
        refreshLayout = new ContentRefreshLayout(context);
        // The wave height and the header height are given in dp and converted to pixels for the
        // layout.
        refreshLayout.setWaveHeight(Density.dpToPx(180.0F));
        refreshLayout.setHeaderHeight(Density.dpToPx(100.0F));
        refreshLayout.setHeaderView(header);
        refreshLayout.setBottomView(footer);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    public TwinklingRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void attachContent(View view) {
        // A list is wrapped in a FrameLayout and is itself the scroll source, so the search below
        // does no work for it.
        View content;
        View scrollSource;
        if (view instanceof AbsListView) {
            FrameLayout layout = new FrameLayout(view.getContext());
            layout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            content = layout;
            scrollSource = view;
        }
        else {
            content = view;
            scrollSource = null;
        }
        // The content fills the layout, which also takes over the content's
        // background.
        refreshLayout.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        refreshLayout.setBackgroundDrawable(content.getBackground());
        // breadth-first search for the first scrollable child of the content
        Queue<View> queue = new LinkedBlockingQueue<>(Collections.singletonList(content));
        // Stops at the first match in breadth-first order, so in a LinearLayout holding a Toolbar
        // and a RecyclerView, the RecyclerView is found on the second level.
        while (!queue.isEmpty() && scrollSource == null) {
            View sub = queue.poll();
            if (sub == null) {
                continue;
            }
            if (sub instanceof AbsListView
                    || sub instanceof RecyclerView
                    || sub instanceof ScrollView
                    || sub instanceof WebView
                    ) {
                scrollSource = sub;
            }
            else if (sub instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) sub;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        // With an AppBarLayout inside a CoordinatorLayout, an AppBarProxy wraps the scroll source
        // found above, which may be null, and becomes the scroll source.
        if (content instanceof CoordinatorLayout) {
            AppBarLayout appBar = (AppBarLayout) Query.query(content).ofType(AppBarLayout.class).view();
            if (appBar != null) {
                setContentView(new AppBarProxy(appBar, scrollSource));
            }
        }
        // Skipped when the content itself is the scrollable view, and when an AppBarProxy was
        // already installed, so the proxy is not overwritten.
        if (scrollSource != null && scrollSource != content && !refreshLayout.hasContent()) {
            setContentView(scrollSource);
        }
    }

    @Override
    public void finishRefresh() {
        // The flag clears at once but the header closes 1000 ms later, so isRefreshing is false
        // during that closing second.
        this.pendingRefresh = false;
        Dispatcher.dispatch(refreshLayout::finishRefreshing, 1000);
    }

    @Override
    public void setOnRefreshCallback(OnRefreshCallback refresher) {
        callback = refresher;
    }

    @Override
    public void setLastRefreshTime(Date time) {

    }

    @Override
    public boolean isRefreshing() {
        return pendingRefresh;
    }

    /**
     * The view given here only answers canScrollVertically; translation, animation and touch still
     * go to the layout's own child.
     */
    public PullRefresher setContentView(View view) {
        refreshLayout.setRealContentView(view);
        return this;
    }

    /**
     * Only lets the pull start once the app bar is fully expanded and the content is at its top.
     */
    private class AppBarProxy extends View implements AppBarLayout.OnOffsetChangedListener {

        private final AppBarLayout appBar;
        private final View content;
        /**
         * Last vertical offset the app bar reported: 0 when fully expanded and negative as it
         * collapses.
         */
        private int offset;

        public AppBarProxy(AppBarLayout appBar, View content) {
            super(appBar.getContext());
            this.appBar = appBar;
            this.content = content;
            this.appBar.addOnOffsetChangedListener(this);
        }

        @Override
        public boolean canScrollVertically(int direction) {
            // With offset -120 and direction -1, topChild is true and the pull stays blocked; at
            // offset 0, the content's own upward scroll decides.
            boolean topChild = direction < 0 ? offset != 0 : offset == 0;
            return topChild || content == null || content.canScrollVertically(direction);
        }

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            offset = verticalOffset;
        }
    }


    /**
     * Moves the real content view while asking another view whether it can still scroll.
     */
    private class ContentProxy extends View {

        /**
         * Replaced during syncContentView by the child that the layout held in its private field.
         */
        private View target;
        private View scrollSource;

        public ContentProxy(View target, View scrollSource) {
            super(target.getContext());
            this.target = target;
            this.scrollSource = scrollSource;
        }

        @Override
        public float getTranslationY() {
            return target.getTranslationY();
        }

        @Override
        public void setTranslationY(float translationY) {
            target.setTranslationY(translationY);
        }

        @Override
        public ViewPropertyAnimator animate() {
            return target.animate();
        }

        @Override
        public void setOnTouchListener(OnTouchListener l) {
            target.setOnTouchListener(l);
        }


        @Override
        public boolean canScrollVertically(int direction) {
            return scrollSource.canScrollVertically(direction);
        }

        public void setTarget(View target) {
            this.target = target;
        }

    }

    public class ContentRefreshLayout extends TwinklingRefreshLayout {

        /**
         * Stays null until setRealContentView runs; hasContent tests exactly this.
         */
        ContentProxy contentProxy = null;

        public ContentRefreshLayout(Context context) {
            super(context);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // Re-syncs after the base attach step, so a proxy set before attachment is swapped in
            // once the layout is in a window.
            if (contentProxy != null) {
                syncContentView();
            }
        }

        /**
         * Swaps the layout's private child view field for the proxy.
         */
        private void syncContentView() {
            try {
                View target = Reflecter.getFieldValue(this, View.class, TwinklingRefreshLayout.class);
                // Skips the swap when the field already holds the proxy, so a second sync cannot
                // make the proxy wrap itself; on IllegalAccessException, the field keeps its old
                // value.
                if (target != null && contentProxy != target) {
                    contentProxy.setTarget(target);
                    Reflecter.setFieldValue(this, contentProxy, View.class, TwinklingRefreshLayout.class);
                }
            } catch (IllegalAccessException ignored) {
            }
        }

        public void setRealContentView(View contentView) {
            // The view is passed as both target and scroll source, but the sync replaces the
            // target with the layout's real child.
            contentProxy = new ContentProxy(contentView, contentView);
            syncContentView();
        }

        public boolean hasContent() {
            return contentProxy != null;
        }
    }

}
