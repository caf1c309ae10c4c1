/*
 * Class annotation listing view ids; StatusBarApplier adds a status bar margin to each matching
 * view through StatusBarUtils.
 */
package com.valnora.annotation.statusbar;

import android.support.annotation.IdRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 适配statusbar，为 ids 对应的视图添加 margin
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface StatusBarMargin {
    // An empty array, the default, makes StatusBarApplier skip this annotation.
    @IdRes int[] value() default {};
}
