/*
 * Class annotation listing selector strings; StatusBarApplier matches them with selectSelectors
 * and adds a status bar margin to each match.
 */
package com.valnora.annotation.statusbar;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 适配statusbar，为 selectors 对应的视图添加 margin
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface StatusBarMarginS {
    // Empty by default, and an empty array is ignored.
    String[] value() default {};
}
