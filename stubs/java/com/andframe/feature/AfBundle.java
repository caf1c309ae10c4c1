/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.feature;

import android.os.Bundle;

import java.io.Serializable;
import java.lang.reflect.Type;

import com.andframe.util.JsonUtil;

/** A Bundle wrapper: plain values are put as they are, other objects as JSON. */
public class AfBundle {

    private final Bundle bundle;

    public AfBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle a() {
        return bundle;
    }

    public void a(String key, Object value) {
        if (value == null || value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Number || value instanceof Boolean || value instanceof Character) {
            bundle.putSerializable(key, (Serializable) value);
        } else {
            bundle.putString(key, JsonUtil.toJson(value));
        }
    }

    /** The value under key as the given type, parsing the JSON that a(String, Object) put. */
    @SuppressWarnings("unchecked")
    public static <T> T read(Bundle bundle, String key, Type type) {
        Object value = bundle == null ? null : bundle.get(key);
        if (value == null || (type instanceof Class && ((Class<?>) type).isInstance(value))) {
            return (T) value;
        }
        return JsonUtil.fromJson(value instanceof String ? (String) value : JsonUtil.toJson(value), type);
    }
}
