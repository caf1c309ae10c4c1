/*
 * Checks that every field of an object marked with Must is set, throwing a ValidationException
 * with that annotation's message for the first field that is null or an empty string.
 */
package com.valnora.annotation.validation;

import android.text.TextUtils;

import com.andframe.annotation.Must;
import com.andframe.exception.ValidationException;
import com.andframe.util.reflect.AnnotationUtil;

import java.lang.reflect.Field;
import java.util.List;

public class FieldChecker {

    public static void checkMust(Object obj) throws IllegalAccessException {
        List<Field> fields = AnnotationUtil.getAnnotatedFields(obj.getClass(), Must.class);
        Field field = null;
        for (Field candidate : fields) {
            // Opens private fields to reflection, without which get would throw
            // IllegalAccessException.
            candidate.setAccessible(true);
            Object value = candidate.get(obj);
            if (value == null
                    || (value instanceof String && TextUtils.isEmpty(value.toString()))) {
                field = candidate;
                // Stops at the first failing field, so only its message is reported even when
                // several fields are unset.
                break;
            }
        }
        if (field != null) {
            Must must = field.getAnnotation(Must.class);
            String msg = must.value();
            throw new ValidationException(msg);
        }
    }

}
