/*
 * Runs when the header's dot animation ends: it hides the dots, shows the spinner and scales it
 * back to full size over 200 ms. It then starts spinning after the same 200 ms, once the scale-up
 * is done.
 */
package com.valnora.refresh.header;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class CollapseListener extends AnimatorListenerAdapter {

    final RefreshHeaderView header;

    CollapseListener(RefreshHeaderView refreshHeaderView) {
        header = refreshHeaderView;
    }


    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        header.dotsView.setVisibility(View.GONE);
        header.spinnerView.setVisibility(View.VISIBLE);
        // The spinner was shrunk to 0.1 while pulling, so this grows it from there to 1.
        header.spinnerView.animate().setDuration(200);
        header.spinnerView.animate().scaleX(1);
        header.spinnerView.animate().scaleY(1);
        header.spinnerView.postDelayed(() -> startSpinner(), 200);
    }

    final void startSpinner() {
        header.spinnerView.startSpin();
    }

}
