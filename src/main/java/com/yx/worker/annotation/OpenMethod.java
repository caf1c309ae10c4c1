/*
 * Runtime-retained, method-only annotation whose string value falls back to "$OPEN" when the usage
 * gives none.
 */
package com.yx.worker.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OpenMethod {
    String value() default "$OPEN";
}
