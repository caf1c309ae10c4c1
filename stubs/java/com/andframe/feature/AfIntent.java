/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.feature;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** An Intent whose extras may be objects (put as JSON) and are read back by type. */
public class AfIntent extends Intent {

    public AfIntent(Context context, Class<?> type) {
        super(context, type);
    }

    public AfIntent(Intent intent) {
        super(intent == null ? new Intent() : intent);
    }

    public void a(String key, Object value) {
        Bundle bundle = new Bundle();
        new AfBundle(bundle).a(key, value);
        putExtras(bundle);
    }

    public <T> T a(String key, Class<T> type) {
        return AfBundle.read(getExtras(), key, type);
    }

    public String a(String key, String def) {
        String value = a(key, String.class);
        return value == null ? def : value;
    }

    public int a(String key, int def) {
        Integer value = a(key, Integer.class);
        return value == null ? def : value;
    }

    public boolean a(String key, boolean def) {
        Boolean value = a(key, Boolean.class);
        return value == null ? def : value;
    }
}
