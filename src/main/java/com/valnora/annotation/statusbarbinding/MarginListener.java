/*
 * ViewVisitor that StatusBarApplier hands to an id query so each matched view gets a status bar
 * margin for the Activity captured at creation.
 */
package com.valnora.annotation.statusbarbinding;

import android.app.Activity;
import android.view.View;

import com.andframe.api.query.handler.ViewVisitor;

final class MarginListener implements ViewVisitor {

    private final Activity activity;

    private MarginListener(Activity activity) {
        this.activity = activity;
    }

    public static ViewVisitor of(Activity activity) {
        return new MarginListener(activity);
    }

    /**
     * Casts each visited object to View, so a non-View match throws ClassCastException.
     */
    @Override
    public void visit(Object view) {
        StatusBarApplier.applyMargin(activity, (View) view);
    }
}
