/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A required field: the validation message when it is null or an empty String. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Must {
    String value();
}
