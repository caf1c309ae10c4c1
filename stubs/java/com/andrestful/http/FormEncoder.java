/* Stand-in for the AndRestful client (no registry serves it): written from the callers in this project. */
package com.andrestful.http;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** Form encoding: a String is sent as it is; a Map or an object becomes "&name=value&…", nulls left out. */
public class FormEncoder {

    public static String a(Object body, ValueFormatter formatter) throws UnsupportedEncodingException, IllegalAccessException {
        if (body == null || body instanceof String) {
            return (String) body;
        }
        StringBuilder form = new StringBuilder();
        if (body instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) body).entrySet()) {
                append(form, String.valueOf(entry.getKey()), entry.getValue(), formatter);
            }
            return form.toString();
        }
        List<Class<?>> types = new ArrayList<>();
        for (Class<?> type = body.getClass(); type != Object.class; type = type.getSuperclass()) {
            types.add(0, type);
        }
        for (Class<?> type : types) {
            for (Field field : type.getDeclaredFields()) {
                if (!field.isSynthetic() && (field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                    field.setAccessible(true);
                    append(form, field.getName(), field.get(body), formatter);
                }
            }
        }
        return form.toString();
    }

    private static void append(StringBuilder form, String name, Object value, ValueFormatter formatter) throws UnsupportedEncodingException {
        if (value != null) {
            form.append('&').append(name).append('=').append(URLEncoder.encode(formatter.a(value), "utf-8"));
        }
    }

    /** Writes one value as text. */
    public static class ValueFormatter {
        public String a(Object value) {
            if (value instanceof Date) {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) value);
            }
            return String.valueOf(value);
        }
    }
}
