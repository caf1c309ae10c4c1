/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.impl.pager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.function.Consumer;

/**
 * The status layout of a page: takes the place of its content view and shows either the content
 * or a status (loading, empty, error) with a button to load again.
 */
public class StatusLayouter {

    private final FrameLayout layout;
    private final View content;
    private final LinearLayout status;
    private final ProgressBar progress;
    private final TextView message;
    private final Button button;

    public StatusLayouter(View content) {
        Context context = content.getContext();
        this.content = content;
        layout = new FrameLayout(context);
        wrap(content, layout, view -> layout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        status = new LinearLayout(context);
        status.setOrientation(LinearLayout.VERTICAL);
        status.setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setPadding(0, 24, 0, 24);
        button = new Button(context);
        status.addView(progress, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        status.addView(message, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        status.addView(button, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        status.setVisibility(View.GONE);
        layout.addView(status, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Puts wrapper in content's place (same position and layout params) and attaches content to it. */
    public static void wrap(View content, View wrapper, Consumer<View> attach) {
        ViewGroup parent = (ViewGroup) content.getParent();
        int index = parent == null ? -1 : parent.indexOfChild(content);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        if (parent != null) {
            parent.removeView(content);
        }
        attach.accept(content);
        if (parent != null) {
            parent.addView(wrapper, index, params != null ? params : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public ViewGroup getLayout() {
        return layout;
    }

    private void show(boolean loading, String text, String action, Runnable onAction) {
        content.setVisibility(View.GONE);
        status.setVisibility(View.VISIBLE);
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        message.setText(text);
        button.setVisibility(onAction == null ? View.GONE : View.VISIBLE);
        button.setText(action);
        button.setOnClickListener(onAction == null ? null : v -> onAction.run());
    }

    public void showProgress(String text) {
        show(true, text, null, null);
    }

    public void showEmpty(String text, Runnable reload) {
        show(false, text, "刷新", reload);
    }

    public void showError(String text, Runnable retry) {
        show(false, text, "重试", retry);
    }

    public void showContent() {
        status.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
    }
}
