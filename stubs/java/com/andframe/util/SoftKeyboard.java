/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Soft keyboard helpers. */
public class SoftKeyboard {

    /** Told when the soft keyboard opens (a) and closes (k_). */
    public interface KeyboardListener {
        void a();

        void k_();
    }

    /** A keyboard listener that does nothing until overridden. */
    public static class KeyboardListenerAdapter implements KeyboardListener {
        @Override
        public void a() {
        }

        @Override
        public void k_() {
        }
    }

    private static InputMethodManager manager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void a(View view) {
        manager(view.getContext()).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void a(Context context) {
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            a(focus != null ? focus : ((Activity) context).getWindow().getDecorView());
        }
    }

    public static void b(View view) {
        view.requestFocus();
        manager(view.getContext()).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Watches the root: the keyboard counts as open while it covers more than a quarter of it. */
    public static void a(View root, KeyboardListener listener) {
        boolean[] shown = {false};
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int height = root.getRootView().getHeight();
            boolean open = height - visible.bottom > height / 4;
            if (open != shown[0]) {
                shown[0] = open;
                if (open) {
                    listener.a();
                } else {
                    listener.k_();
                }
            }
        });
    }
}
