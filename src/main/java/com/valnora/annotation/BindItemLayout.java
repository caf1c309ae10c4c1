/*
 * Runtime-retained class annotation holding one layout resource id, which reflection can read from
 * the annotated type.
 */
package com.valnora.annotation;

import android.support.annotation.LayoutRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface BindItemLayout {

    @LayoutRes int value();
}
