/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.util.reflect;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Annotations looked up through the class hierarchy. */
public class AnnotationUtil {

    /** The annotation on type or its superclasses, stopAt included and no further. */
    public static <A extends Annotation> A getAnnotation(Class<?> type, Class<?> stopAt, Class<A> annotation) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            A found = c.getAnnotation(annotation);
            if (found != null || c == stopAt) {
                return found;
            }
        }
        return null;
    }

    /** The fields of type and its superclasses that carry the annotation. */
    public static List<Field> getAnnotatedFields(Class<?> type, Class<? extends Annotation> annotation) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(annotation)) {
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
