package com.valnora.statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The status bar of pages: from API 19 on it is see-through with the page laid out beneath it, and
 * the views marked for it are moved down by its height.
 */
public class StatusBarUtils {

    /** Views already moved down, so that a second pass leaves them. */
    private static final Set<View> offset = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    /** The default look: a fully see-through bar. */
    public static void applyStatusBar(Activity activity) {
        applyStatusBarColor(activity, Color.TRANSPARENT, 0f);
    }

    /** A see-through bar tinted with color at the given opacity (0 clear, 1 solid). */
    public static void applyStatusBarColor(Activity activity, @ColorInt int color, float alpha) {
        apply(activity, color, alpha, false);
    }

    /** As applyStatusBarColor, with dark icons (from API 23). */
    public static void applyDarkStatusBar(Activity activity, @ColorInt int color, float alpha) {
        apply(activity, color, alpha, true);
    }

    /** Adds the bar's height to the view's top padding, and to its height when that is fixed. */
    public static void addStatusBarPadding(Activity activity, View view) {
        int height = getStatusBarHeight(activity);
        if (height > 0 && offset.add(view)) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null && params.height > 0) {
                params.height += height;
                view.setLayoutParams(params);
            }
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /** Adds the bar's height to the view's top margin. */
    public static void addStatusBarMargin(Activity activity, View view) {
        int height = getStatusBarHeight(activity);
        if (height > 0 && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams && offset.add(view)) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.topMargin += height;
            view.setLayoutParams(params);
        }
    }

    /** The bar's height in pixels; 0 before API 19, where the page does not reach beneath it. */
    public static int getStatusBarHeight(Context context) {
        if (Build.VERSION.SDK_INT < 19) {
            return 0;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    private static void apply(Activity activity, int color, float alpha, boolean dark) {
        if (Build.VERSION.SDK_INT >= 21) {
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (dark && Build.VERSION.SDK_INT >= 23) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
            activity.getWindow().setStatusBarColor(Color.argb(Math.round(alpha * 255),
                    Color.red(color), Color.green(color), Color.blue(color)));
        } else if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
