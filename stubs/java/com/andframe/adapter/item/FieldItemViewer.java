/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.adapter.item;

import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

/** A row that shows fields of the item as text: field name, view id pairs (-1 is the row itself). */
public class FieldItemViewer<T> extends AfItemViewer<T> {

    private final Object[] pairs;

    public FieldItemViewer(int layout, Object... fieldAndIdPairs) {
        super(layout);
        pairs = fieldAndIdPairs;
    }

    @Override
    public void a(T item, int position) {
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            int id = (Integer) pairs[i + 1];
            View view = id == -1 ? mItemView : mItemView.findViewById(id);
            if (view instanceof TextView) {
                ((TextView) view).setText(item == null ? "" : String.valueOf(value(item, (String) pairs[i])));
            }
        }
    }

    private static Object value(Object item, String name) {
        for (Class<?> type = item.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(item);
                return value == null ? "" : value;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return "";
    }
}
