/*
 * Class annotation that makes StatusBarApplier pass a resolved color and a float to
 * StatusBarUtils.applyDarkStatusBar.
 */
package com.valnora.annotation.statusbar;

import android.support.annotation.ColorRes;
import android.support.annotation.FloatRange;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 设置透明顶栏（暗色）
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface StatusBarTranslucentDark {

    // Limited to 0..1 only by lint; passed unchanged as the float argument of applyDarkStatusBar.
    @FloatRange(from = 0, to = 1) float value() default 0f;

    // Color resource id, resolved by Resources.getColor; defaults to white.
    @ColorRes int color() default android.R.color.white;
}
