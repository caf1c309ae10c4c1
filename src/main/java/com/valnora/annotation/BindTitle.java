/*
 * Runtime-retained class annotation holding a single int, with no resource-type lint check on it.
 */
package com.valnora.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface BindTitle {
    int value();
}
