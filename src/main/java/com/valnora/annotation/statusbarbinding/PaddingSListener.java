/*
 * ViewVisitor that StatusBarApplier hands to a selector query so each matched view gets a status
 * bar padding for the Activity captured at creation.
 */
package com.valnora.annotation.statusbarbinding;

import android.app.Activity;
import android.view.View;

import com.andframe.api.query.handler.ViewVisitor;

final class PaddingSListener implements ViewVisitor {

    private final Activity activity;

    private PaddingSListener(Activity activity) {
        this.activity = activity;
    }

    public static ViewVisitor of(Activity activity) {
        return new PaddingSListener(activity);
    }

    /**
     * Casts each visited object to View, so a non-View match throws ClassCastException.
     */
    @Override
    public void visit(Object view) {
        StatusBarApplier.applyPaddingS(activity, (View) view);
    }
}
