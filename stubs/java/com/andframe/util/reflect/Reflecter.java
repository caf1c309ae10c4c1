/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.util.reflect;

import java.lang.reflect.Field;

/** Reads and writes a field found by its type in the class that declares it. */
public class Reflecter {

    @SuppressWarnings("unchecked")
    public static <T> T getFieldValue(Object target, Class<T> fieldType, Class<?> declaringClass) throws IllegalAccessException {
        Field field = field(fieldType, declaringClass);
        return field == null ? null : (T) field.get(target);
    }

    public static void setFieldValue(Object target, Object value, Class<?> fieldType, Class<?> declaringClass) throws IllegalAccessException {
        Field field = field(fieldType, declaringClass);
        if (field != null) {
            field.set(target, value);
        }
    }

    private static Field field(Class<?> fieldType, Class<?> declaringClass) {
        for (Field field : declaringClass.getDeclaredFields()) {
            if (field.getType() == fieldType) {
                field.setAccessible(true);
                return field;
            }
        }
        return null;
    }
}
