/*
 * Runtime-retained class annotation holding one view id resource, which reflection can read from
 * the annotated type at run time.
 */
package com.valnora.annotation;

import android.support.annotation.IdRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 指定绑定的视图
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface BindItemsViewer {

    @IdRes int value();
}
