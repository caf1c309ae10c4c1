package com.valnora.refresh.header;

import android.animation.ValueAnimator;

/**
 * Forwards each ValueAnimator frame to the given SpinnerView's onAnimatorUpdate; instances come
 * only from the static create method.
 */
final class SpinnerUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final SpinnerView spinner;

    private SpinnerUpdateListener(SpinnerView spinnerView) {
        spinner = spinnerView;
    }

    public static ValueAnimator.AnimatorUpdateListener create(SpinnerView spinnerView) {
        return new SpinnerUpdateListener(spinnerView);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        spinner.onAnimatorUpdate(animator);
    }

}
