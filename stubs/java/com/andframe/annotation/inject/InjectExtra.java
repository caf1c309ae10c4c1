/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.annotation.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Copies an intent extra (or fragment argument) into the field, converted to its type. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectExtra {
    String value();

    boolean necessary() default true;

    String remark() default "";
}
