/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.module;

import android.view.View;
import android.view.ViewGroup;

import com.andframe.feature.AfView;

/** A content switcher: its root holds the views that take turns as the content. */
public class ContentSwitcherModule extends AfViewModule {

    /** The container. */
    public View a() {
        return getView();
    }

    /** Shows this view, moved into the container if needed, and hides the others. */
    public void a(View content) {
        ViewGroup container = (ViewGroup) getView();
        if (content.getParent() != container) {
            new AfView(content).a();
            container.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            child.setVisibility(child == content ? View.VISIBLE : View.GONE);
        }
    }
}
