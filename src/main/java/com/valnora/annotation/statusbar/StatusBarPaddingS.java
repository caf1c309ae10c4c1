/*
 * Class annotation listing selector strings; StatusBarApplier matches them with selectSelectors
 * and pads each match.
 */
package com.valnora.annotation.statusbar;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 适配statusbar，为 selectors 对应的视图添加 padding
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface StatusBarPaddingS {
    // Has no default, so each use must supply selectors; an empty array is still skipped.
    String[] value();
}
