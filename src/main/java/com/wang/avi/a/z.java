package com.wang.avi.a;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws two 270-degree wedges that swing open and shut, plus a circle sliding toward them as it
 * fades; the animators below drive fields c, d, a and b.
 */
public class z extends s {

    private float c;
    private float d;

    @Override
    public void a(Canvas canvas, Paint paint) {
        // Arcs go first at full alpha, because c(...) then sets the paint alpha to b for the
        // circle only.
        b(canvas, paint);
        c(canvas, paint);
    }

    private void b(Canvas canvas, Paint paint) {
        float arcWidth = c() / 2;
        float arcHeight = d() / 2;

        // save/restore keeps each rotation local, so the second arc is not also turned by c.
        canvas.save();
        canvas.translate(arcWidth, arcHeight);
        canvas.rotate(c);
        paint.setAlpha(255);
        // Square centred on the translated origin with half-side (c() / 2) / 1.7; this wedge
        // leaves 270 to 360 degrees empty, the next leaves 0 to 90.
        canvas.drawArc(new RectF(-arcWidth / 1.7f, -arcHeight / 1.7f, arcWidth / 1.7f, arcHeight / 1.7f), 0, 270, true, paint);
        canvas.restore();

        canvas.save();
        canvas.translate(arcWidth, arcHeight);
        canvas.rotate(d);
        paint.setAlpha(255);
        canvas.drawArc(new RectF(-arcWidth / 1.7f, -arcHeight / 1.7f, arcWidth / 1.7f, arcHeight / 1.7f), 90, 270, true, paint);
        canvas.restore();
    }

    private float a;
    private int b;

    private void c(Canvas canvas, Paint paint) {
        float circleWidth = c() / 11;
        paint.setAlpha(b);

        canvas.drawCircle(a, d() / 2, circleWidth, paint);
    }

    @Override
    public List<com.nineoldandroids.animation.Animator> a() {
        List<com.nineoldandroids.animation.Animator> animators = new ArrayList<>();

        // Equals the circle radius in c(...); e.g. c() = 110 gives radius 10 and x running from
        // 100 down to 55.
        float circleXOffset = c() / 11;

        /*circle translateX*/
        com.nineoldandroids.animation.ValueAnimator translationAnim = com.nineoldandroids.animation.ValueAnimator.ofFloat(c() - circleXOffset, c() / 2);
        translationAnim.setDuration(650L);
        translationAnim.setInterpolator(new LinearInterpolator());
        translationAnim.setRepeatCount(-1);
        translationAnim.addUpdateListener(new com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
                z.this.a = (float) animation.getAnimatedValue();
                z.this.e();
            }
        });
        translationAnim.start();

        /*circle alpha*/
        com.nineoldandroids.animation.ValueAnimator alphaAnim = com.nineoldandroids.animation.ValueAnimator.ofInt (255, 122);
        alphaAnim.setDuration(650L);
        alphaAnim.setRepeatCount(-1);
        alphaAnim.addUpdateListener(new com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
                z.this.b = (int) animation.getAnimatedValue();
                z.this.e();
            }
        });
        alphaAnim.start();

        /*first arc*/
        com.nineoldandroids.animation.ValueAnimator firstArcAnim = com.nineoldandroids.animation.ValueAnimator.ofFloat (0f, 45f, 0f);
        firstArcAnim.setDuration(650L);
        firstArcAnim.setRepeatCount(-1);
        firstArcAnim.addUpdateListener(new com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
                z.this.c = (float) animation.getAnimatedValue();
                z.this.e();
            }
        });
        firstArcAnim.start();

        /*second arc*/
        com.nineoldandroids.animation.ValueAnimator secondArcAnim = com.nineoldandroids.animation.ValueAnimator.ofFloat (0f,
                -45f,
                0f);

        secondArcAnim.setDuration(650L);
        secondArcAnim.setRepeatCount(-1);
        secondArcAnim.addUpdateListener(new com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
                z.this.d = (float) animation.getAnimatedValue();
                z.this.e();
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
