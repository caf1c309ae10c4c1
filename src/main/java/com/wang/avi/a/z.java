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
    public List<com.a.a.a> a() {
        List<com.a.a.a> animators = new ArrayList<>();

        // Equals the circle radius in c(...); e.g. c() = 110 gives radius 10 and x running from
        // 100 down to 55.
        float circleXOffset = c() / 11;

        /*circle translateX*/
        com.a.a.n translationAnim = com.a.a.n.b(c() - circleXOffset, c() / 2);
        translationAnim.c(650L);
        translationAnim.a(new LinearInterpolator());
        translationAnim.a(-1);
        translationAnim.a(new com.a.a.n.b() {
            @Override
            public void a(com.a.a.n animation) {
                z.this.a = (float) animation.l();
                z.this.e();
            }
        });
        translationAnim.a();

        /*circle alpha*/
        com.a.a.n alphaAnim = com.a.a.n.b (255, 122);
        alphaAnim.c(650L);
        alphaAnim.a(-1);
        alphaAnim.a(new com.a.a.n.b() {
            @Override
            public void a(com.a.a.n animation) {
                z.this.b = (int) animation.l();
                z.this.e();
            }
        });
        alphaAnim.a();

        /*first arc*/
        com.a.a.n firstArcAnim = com.a.a.n.b (0f, 45f, 0f);
        firstArcAnim.c(650L);
        firstArcAnim.a(-1);
        firstArcAnim.a(new com.a.a.n.b() {
            @Override
            public void a(com.a.a.n animation) {
                z.this.c = (float) animation.l();
                z.this.e();
            }
        });
        firstArcAnim.a();

        /*second arc*/
        com.a.a.n secondArcAnim = com.a.a.n.b (0f,
                -45f,
                0f);

        secondArcAnim.c(650L);
        secondArcAnim.a(-1);
        secondArcAnim.a(new com.a.a.n.b() {
            @Override
            public void a(com.a.a.n animation) {
                z.this.d = (float) animation.l();
                z.this.e();
            }
        });
        secondArcAnim.a();

        animators.add(translationAnim);
        animators.add(alphaAnim);
        animators.add(firstArcAnim);
        animators.add(secondArcAnim);
        return animators;
    }
}
