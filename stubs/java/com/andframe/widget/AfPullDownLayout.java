/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Lets its content be pulled down once the pullable view is scrolled to its top, and reports the
 * pull to its listener; on release the pull springs back unless the listener handles it.
 */
public class AfPullDownLayout extends FrameLayout {

    /** While pulling (a) and on release (b): pull / height, the pull in px and the layout height. */
    public interface OnPullDownListener {
        boolean a(float total, int pull, int height);

        boolean b(float total, int pull, int height);
    }

    private View pullable;
    private OnPullDownListener listener;
    private float downY;
    private int pull;

    public AfPullDownLayout(Context context) {
        super(context);
    }

    public AfPullDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullDownable(View view) {
        pullable = view;
    }

    public void setOnPullDownListener(OnPullDownListener listener) {
        this.listener = listener;
    }

    private boolean canScrollUp() {
        View view = pullable != null ? pullable : getChildAt(0);
        return view != null && view.canScrollVertically(-1);
    }

    private void setPull(int value) {
        pull = value;
        if (listener != null) {
            listener.a(pull / (float) Math.max(1, getHeight()), pull, getHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return false;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && !canScrollUp()
                && event.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setPull(Math.max(0, (int) ((event.getY() - downY) / 2)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener == null || !listener.b(pull / (float) Math.max(1, getHeight()), pull, getHeight())) {
                    ValueAnimator back = ValueAnimator.ofInt(pull, 0);
                    back.addUpdateListener(animator -> setPull((Integer) animator.getAnimatedValue()));
                    back.start();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
