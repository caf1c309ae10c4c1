/*
 * Keeps an activity's content view sized to the part of the window left visible above the soft
 * keyboard. attach builds a helper that registers a LayoutListener on the first child of the
 * content frame. Each global layout then calls possiblyResizeContent, which measures the visible
 * frame and, only when its height has changed, writes a new layout height and requests layout.
 */
package com.yx.worker.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.valnora.statusbar.StatusBarUtils;

public class KeyboardResizeHelper {

    public static void attach(Activity activity) {
        new KeyboardResizeHelper(activity);
    }

    private View contentView;
    /**
     * Starts at 0, so the first layout pass with a nonzero visible height always resizes.
     */
    private int  lastVisibleHeight;
    private FrameLayout.LayoutParams contentParams;

    private KeyboardResizeHelper(Activity activity) {
        // Needs the content view already set, since it takes child 0 of android.R.id.content, and
        // that child's params must be FrameLayout params or the cast fails.
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        ViewTreeObserver treeObserver = contentView.getViewTreeObserver();
        treeObserver.addOnGlobalLayoutListener(LayoutListener.create(this));
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    final void possiblyResizeContent() {
        // 软键盘弹出后重新设置控件高度
        int currentVisibleHeight = computeVisibleHeight();
        // 开关键盘的时候再设置高度
        if (currentVisibleHeight != lastVisibleHeight) {
            int realScreenHeight = contentView.getRootView().getHeight();
            // 判断软键盘是否弹出
            boolean keyboardShown = (realScreenHeight - currentVisibleHeight) > (realScreenHeight / 4);
            // 设置高度( 全屏 或者 软键盘弹出后的屏幕高度)
            contentParams.height = keyboardShown ? realScreenHeight - (realScreenHeight - currentVisibleHeight) : currentVisibleHeight;
            // On API 19 and above, the height is raised by the status bar height of this context.
            if (Build.VERSION.SDK_INT >= 19) {
                contentParams.height = contentParams.height + StatusBarUtils.getStatusBarHeight(contentView.getContext());
            }
            contentView.requestLayout();
            // 保存这次的可见高度
            lastVisibleHeight = currentVisibleHeight;
        }
    }

    private int computeVisibleHeight() {
        Rect visibleDisplayFrame = new Rect();
        contentView.getWindowVisibleDisplayFrame(visibleDisplayFrame);
        // This height shrinks when the keyboard covers part of the window.
        return visibleDisplayFrame.bottom - visibleDisplayFrame.top;
    }

}
