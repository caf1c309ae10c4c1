/*
 * Runtime-retained annotation with one required string value, allowed on types and methods and
 * readable by reflection.
 */
package com.yx.worker.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ClassName {
    String value();
}
