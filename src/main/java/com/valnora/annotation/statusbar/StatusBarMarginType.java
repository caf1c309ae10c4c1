package com.valnora.annotation.statusbar;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 适配statusbar，为 types 对应类型的视图添加 margin
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface StatusBarMarginType {
    // View types to offset; defaults to an empty array.
    Class<? extends View>[] value() default {};
}
