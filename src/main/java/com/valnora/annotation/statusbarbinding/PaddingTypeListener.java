/*
 * ViewVisitor that StatusBarApplier hands to a type query so each matched view gets a status bar
 * padding for the Activity captured at creation.
 */
package com.valnora.annotation.statusbarbinding;

import android.app.Activity;
import android.view.View;

import com.andframe.api.query.handler.ViewVisitor;

final class PaddingTypeListener implements ViewVisitor {

    private final Activity activity;

    private PaddingTypeListener(Activity activity) {
        this.activity = activity;
    }

    public static ViewVisitor of(Activity activity) {
        return new PaddingTypeListener(activity);
    }

    /**
     * Casts each visited object to View, so a non-View match throws ClassCastException.
     */
    @Override
    public void visit(Object view) {
        StatusBarApplier.applyPaddingType(activity, (View) view);
    }
}
