/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.util.reflect;

import com.andframe.util.reflect.AnnotationUtil;

import java.lang.annotation.Annotation;

/** Annotation lookup. */
public class AnnotationFinder {

    /** The annotation on type or its superclasses, up to stopAt. */
    public static <A extends Annotation> A c(Class<?> type, Class<?> stopAt, Class<A> annotation) {
        return AnnotationUtil.getAnnotation(type, stopAt, annotation);
    }
}
