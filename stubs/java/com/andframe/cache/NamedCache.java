/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.andframe.application.AfApplication;
import com.andframe.util.JsonUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A named key/value cache on SharedPreferences; every value is kept as its JSON. The readers are
 * picked by the default's type, so a write goes through a(String, Object).
 */
public class NamedCache {

    private final String name;

    private NamedCache(String name) {
        this.name = name;
    }

    public static NamedCache a() {
        return a("AfCache");
    }

    public static NamedCache a(String name) {
        return new NamedCache(name);
    }

    public String a(String key, String def) {
        return read(key, String.class, def);
    }

    public int a(String key, int def) {
        return read(key, Integer.class, def);
    }

    public long a(String key, long def) {
        return read(key, Long.class, def);
    }

    public boolean a(String key, boolean def) {
        return read(key, Boolean.class, def);
    }

    public Date a(String key, Date def) {
        return read(key, Date.class, def);
    }

    public void a(String key, Object value) {
        preferences().edit().putString(key, JsonUtil.toJson(value)).apply();
    }

    /** The stored list, empty when there is none. */
    public <T> List<T> a(String key, Class<T> type) {
        List<T> list = read(key, TypeToken.getParameterized(ArrayList.class, type).getType(), null);
        return list == null ? new ArrayList<T>() : list;
    }

    /** The stored object, or null. */
    public <T> T b(String key, Class<T> type) {
        return read(key, type, null);
    }

    /** The current application's preferences of that name (the same store for every instance). */
    private SharedPreferences preferences() {
        return AfApplication.a().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private <T> T read(String key, Type type, T def) {
        String json = preferences().getString(key, null);
        if (json == null) {
            return def;
        }
        try {
            T value = JsonUtil.fromJson(json, type);
            return value == null ? def : value;
        } catch (RuntimeException e) {
            return def;
        }
    }
}
