/*
 * Refresh header for TwinklingRefreshLayout that stacks a wave, dots, a spinner and an arc
 * indicator in one container. Pulling sizes the wave and the dots from the pull fraction.
 * startAnim bounces the wave and runs a 300 ms dot animation whose end, through CollapseListener,
 * swaps the dots for the spinner. onFinish stops and hides the spinner and resets the indicator.
 */
package com.valnora.refresh.header;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.andframe.util.display.Density;
import com.lcodecore.tkrefreshlayout.IHeaderView;

public class RefreshHeaderView extends FrameLayout implements IHeaderView {

    /**
     * Package-private so that CollapseListener can reach dotsView and spinnerView.
     */
    FrameLayout container;
    WaveView waveView;
    ArcIndicatorView indicatorView;
    DotIndicatorView dotsView;
    SpinnerView spinnerView;

    public RefreshHeaderView(Context context) {
        this(context, null);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(attrs);
    }

    private void initViews(AttributeSet attrs) {
        container = new FrameLayout(getContext());
        waveView = new WaveView(getContext());
        indicatorView = new ArcIndicatorView(getContext());
        dotsView = new DotIndicatorView(getContext());
        spinnerView = new SpinnerView(getContext());
        // Children are drawn in the order they are added, so the wave is at the back and the arc
        // indicator on top.
        container.addView(waveView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.addView(dotsView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.addView(spinnerView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.addView(indicatorView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The spinner stays hidden until the dot animation in startAnim ends.
        spinnerView.setVisibility(GONE);
        addView(container);
    }

    public void setBackColor(int color) {
        waveView.setWaveColor(color);
        spinnerView.setBackColor(color);
    }

    public void setFrontColor(int color) {
        dotsView.setDotColor(color);
        indicatorView.setFrontColor(color);
        spinnerView.setFrontColor(color);
    }

    /**
     * Returns the smaller of the two values, but not less than zero.
     */
    public float clamp(float value, float max) {
        // clamp(1.4, 1) gives 1 and clamp(-0.2, 1) gives 0, so a pull past the header height keeps
        // the header at full height.
        float down = Math.min(value, max);
        float up = Math.max(value, max);
        if (0 > down) {
            down = 0;
        }
        if (!(down < up)) {
            down = up;
        }
        return down;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {

        // With headHeight 300, maxHeadHeight 540 and fraction 1.5, the head is 300 and the wave is
        // 0.5 × 540 = 270.
        int height = (int) (clamp(fraction, 1) * headHeight);
        waveView.setHeadHeight(height);
        waveView.setWaveHeight((int) (Math.max(0, fraction - 1f) * maxHeadHeight));
        waveView.invalidate();


        int circleX = Density.dpToPx(10f);
        dotsView.setCircleX((int) (circleX * clamp(fraction, 1)));
        dotsView.setFraction(fraction);
        dotsView.setVisibility(VISIBLE);
        dotsView.invalidate();

        spinnerView.setVisibility(GONE);
        // Shrinking the spinner here lets CollapseListener grow it back to 1 later.
        spinnerView.animate().scaleX(0.1f);
        spinnerView.animate().scaleY(0.1f);
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        dotsView.setFraction(fraction);
        int circleX = Density.dpToPx(15f);
        dotsView.setCircleX((int) (circleX * clamp(fraction, 1)));
        dotsView.invalidate();
    }

    @Override
    public void startAnim(float fraction, float headHeight) {
        waveView.setHeadHeight((int) headHeight);
        // let the wave bounce back and settle
        ValueAnimator animator = ValueAnimator.ofInt(
                waveView.getWaveHeight(), 0,
                -Density.dpToPx(150f), 0,
                -Density.dpToPx(50f), 0);
        animator.addUpdateListener(this::updateWave);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(800);
        animator.start();

        // No update listener reads these values; only the end callback, which swaps the dots for
        // the spinner, has an effect.
        ValueAnimator dotAnim = ValueAnimator.ofFloat(1f, 0);
        dotAnim.addListener(new CollapseListener(this));
        dotAnim.setInterpolator(new DecelerateInterpolator());
        dotAnim.setDuration(300);
        dotAnim.start();
    }

    private void updateWave(ValueAnimator animator) {
        // Halves each animated value, so a wave of 270 starts the bounce at 135.
        waveView.setWaveHeight(((Integer) animator.getAnimatedValue()) / 2);
        waveView.invalidate();
    }

    @Override
    public void onFinish() {
        spinnerView.stopSpin();
        spinnerView.animate().scaleX(0);
        spinnerView.animate().scaleY(0);
        indicatorView.reset();
    }

}
