/*
 * Forwards each ValueAnimator frame to the given ArcIndicatorView's onAnimatorUpdate. The private
 * constructor leaves the static create method as the only way to build one.
 */
package com.valnora.refresh.header;

import android.animation.ValueAnimator;

final class IndicatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final ArcIndicatorView indicator;

    private IndicatorUpdateListener(ArcIndicatorView arcIndicatorView) {
        indicator = arcIndicatorView;
    }

    public static ValueAnimator.AnimatorUpdateListener create(ArcIndicatorView arcIndicatorView) {
        return new IndicatorUpdateListener(arcIndicatorView);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        indicator.onAnimatorUpdate(animator);
    }

}
