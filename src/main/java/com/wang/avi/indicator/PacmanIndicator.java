package com.wang.avi.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws two 270-degree wedges that swing open and shut, plus a circle sliding toward them as it
 * fades; the animators below drive degrees1, degrees2, translateX and alpha.
 */
public class PacmanIndicator extends BaseIndicatorController {

    private float degrees1;
    private float degrees2;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Arcs go first at full alpha, because drawCircle then sets the paint alpha to alpha for the
        // circle only.
        drawPacman(canvas, paint);
        drawCircle(canvas, paint);
    }

    private void drawPacman(Canvas canvas, Paint paint) {
        float arcWidth = getWidth() / 2;
        float arcHeight = getHeight() / 2;

        // save/restore keeps each rotation local, so the second arc is not also turned by degrees1.
        canvas.save();
        canvas.translate(arcWidth, arcHeight);
        canvas.rotate(degrees1);
        paint.setAlpha(255);
        // Square centred on the translated origin with half-side (getWidth() / 2) / 1.7; this wedge
        // leaves 270 to 360 degrees empty, the next leaves 0 to 90.
        canvas.drawArc(new RectF(-arcWidth / 1.7f, -arcHeight / 1.7f, arcWidth / 1.7f, arcHeight / 1.7f), 0, 270, true, paint);
        canvas.restore();

        canvas.save();
        canvas.translate(arcWidth, arcHeight);
        canvas.rotate(degrees2);
        paint.setAlpha(255);
        canvas.drawArc(new RectF(-arcWidth / 1.7f, -arcHeight / 1.7f, arcWidth / 1.7f, arcHeight / 1.7f), 90, 270, true, paint);
        canvas.restore();
    }

    private float translateX;
    private int alpha;

    private void drawCircle(Canvas canvas, Paint paint) {
        float circleWidth = getWidth() / 11;
        paint.setAlpha(alpha);

        canvas.drawCircle(translateX, getHeight() / 2, circleWidth, paint);
    }

    @Override
    public List<com.nineoldandroids.animation.Animator> createAnimation() {
        List<com.nineoldandroids.animation.Animator> animators = new ArrayList<>();

        // Equals the circle radius in drawCircle; e.g. getWidth() = 110 gives radius 10 and x
        // running from 100 down to 55.
        float circleXOffset = getWidth() / 11;

        /*circle translateX*/
        com.nineoldandroids.animation.ValueAnimator translationAnim = com.nineoldandroids.animation.ValueAnimator.ofFloat(getWidth() - circleXOffset, getWidth() / 2);
        translationAnim.setDuration(650L);
        translationAnim.setInterpolator(new LinearInterpolator());
        translationAnim.setRepeatCount(com.nineoldandroids.animation.ValueAnimator.INFINITE);
        translationAnim.addUpdateListener(new com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
                PacmanIndicator.this.translateX = (float) animation.getAnimatedValue();
                PacmanIndicator.this.postInvalidate();
            }
        });
        translationAnim.start();

        /*circle alpha*/
        com.nineoldandroids.animation.ValueAnimator alphaAnim = com.nineoldandroids.animation.ValueAnimator.ofInt (255, 122);
        alphaAnim.setDuration(650L);
        alphaAnim.setRepeatCount(com.nineoldandroids.animation.ValueAnimator.INFINITE);
        alphaAnim.addUpdateListener(new com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
                PacmanIndicator.this.alpha = (int) animation.getAnimatedValue();
                PacmanIndicator.this.postInvalidate();
            }
        });
        alphaAnim.start();

        /*first arc*/
        com.nineoldandroids.animation.ValueAnimator firstArcAnim = com.nineoldandroids.animation.ValueAnimator.ofFloat (0f, 45f, 0f);
        firstArcAnim.setDuration(650L);
        firstArcAnim.setRepeatCount(com.nineoldandroids.animation.ValueAnimator.INFINITE);
        firstArcAnim.addUpdateListener(new com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
                PacmanIndicator.this.degrees1 = (float) animation.getAnimatedValue();
                PacmanIndicator.this.postInvalidate();
            }
        });
        firstArcAnim.start();

        /*second arc*/
        com.nineoldandroids.animation.ValueAnimator secondArcAnim = com.nineoldandroids.animation.ValueAnimator.ofFloat (0f,
                -45f,
                0f);

        secondArcAnim.setDuration(650L);
        secondArcAnim.setRepeatCount(com.nineoldandroids.animation.ValueAnimator.INFINITE);
        secondArcAnim.addUpdateListener(new com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
                PacmanIndicator.this.degrees2 = (float) animation.getAnimatedValue();
                PacmanIndicator.this.postInvalidate();
            }
        });
        secondArcAnim.start();

        animators.add(translationAnim);
        animators.add(alphaAnim);
        animators.add(firstArcAnim);
        animators.add(secondArcAnim);
        return animators;
    }
}
