/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The page needs a logged-in user; otherwise the given login page opens and the page leaves. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MustLogined {
    Class<? extends android.app.Activity> value();
}
