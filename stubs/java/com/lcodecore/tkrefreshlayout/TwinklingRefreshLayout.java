// Stand-in for TwinklingRefreshLayout.
package com.lcodecore.tkrefreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull the content down past the header height and let go to refresh; the header grows with the
 * pull and stays until the refresh is finished.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    /**
     * The content child, set on every attach. It is the only View field, and the layout reaches
     * the content only through its canScrollVertically and setTranslationY, so another view may
     * stand in this field for the content.
     */
    private View mChildView;
    private IHeaderView header;
    private OnRefreshListener listener;
    private float waveHeight, headerHeight;
    private final int touchSlop;
    private float downY, offset;
    private boolean pulling, refreshing;
    private ValueAnimator settle;

    public static class OnRefreshListener {
        public void onRefresh(TwinklingRefreshLayout layout) {
        }
    }

    public TwinklingRefreshLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** In pixels: how far the content can be pulled. */
    public void setWaveHeight(float waveHeight) {
        this.waveHeight = waveHeight;
    }

    /** In pixels: the pull that starts a refresh, and the header's height while refreshing. */
    public void setHeaderHeight(float headerHeight) {
        this.headerHeight = headerHeight;
    }

    public void setHeaderView(IHeaderView header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /** Load-more is not stood in for: the app switches it off, so the footer is never shown. */
    public void setBottomView(IBottomView bottomView) {
    }

    public void setEnableLoadmore(boolean enable) {
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (int i = 0; i < getChildCount(); i++) {
            if (header == null || getChildAt(i) != header.getView()) {
                mChildView = getChildAt(i);
            }
        }
    }

    private boolean canPull(float dy) {
        return !refreshing && mChildView != null && dy > touchSlop && !mChildView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulling = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && canPull(event.getY() - downY)) {
            pulling = true;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pulling || canPull(dy)) {
                    pulling = true;
                    setOffset(Math.max(0, Math.min(dy, waveHeight)));
                    header.onPullingDown(offset / headerHeight, waveHeight, headerHeight);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void release() {
        if (offset >= headerHeight) {
            refreshing = true;
            settleTo(headerHeight, false);
            header.startAnim(waveHeight, headerHeight);
            if (listener != null) {
                listener.onRefresh(this);
            }
        } else {
            settleTo(0, true);
        }
    }

    public void finishRefreshing() {
        if (refreshing) {
            refreshing = false;
            header.onFinish();
            settleTo(0, false);
        }
    }

    private void settleTo(float target, boolean releasing) {
        if (settle != null) {
            settle.cancel();
        }
        settle = ValueAnimator.ofFloat(offset, target);
        settle.setDuration(300);
        settle.addUpdateListener(animation -> {
            setOffset((Float) animation.getAnimatedValue());
            if (releasing) {
                header.onPullReleasing(offset / headerHeight, waveHeight, headerHeight);
            }
        });
        settle.start();
    }

    /** The content moves down by the offset, and the header fills the space above it. */
    private void setOffset(float offset) {
        this.offset = offset;
        mChildView.setTranslationY(offset);
        header.getView().getLayoutParams().height = (int) offset;
        header.getView().requestLayout();
    }
}
