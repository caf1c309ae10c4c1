/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.util;

import com.andframe.util.Converter;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Maps each element of a collection or an array through a function. */
public class Mapper {

    public <F, T> List<T> a(Collection<F> from, Converter<F, T> function) {
        List<T> list = new ArrayList<>();
        for (F item : from) {
            list.add(function.a(item));
        }
        return list;
    }

    /** The array's component type is the closest common class of the results. */
    @SuppressWarnings("unchecked")
    public <F, T> T[] a(F[] from, Converter<F, T> function) {
        List<T> list = new ArrayList<>();
        Class<?> type = null;
        for (F item : from) {
            T result = function.a(item);
            list.add(result);
            if (result != null) {
                if (type == null) {
                    type = result.getClass();
                }
                while (!type.isInstance(result)) {
                    type = type.getSuperclass();
                }
            }
        }
        return list.toArray((T[]) Array.newInstance(type == null ? Object.class : type, list.size()));
    }
}
