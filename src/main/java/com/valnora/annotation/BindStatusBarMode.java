/*
 * Runtime-retained class annotation that names one StatusBarMode for the annotated type.
 */
package com.valnora.annotation;

import com.valnora.constant.StatusBarMode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 状态栏模式 {@link StatusBarMode}
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface BindStatusBarMode {

    // Falls back to StatusBarMode.normal when the annotation is present without a mode.
    StatusBarMode value() default StatusBarMode.normal;
}
