/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.api.viewer;

import android.content.Context;
import android.view.View;

import com.andframe.AndFrame;
import com.andframe.impl.DefaultViewQuery;

/** Something that has views and a context (a page, a row, a module), with view queries on its root. */
public interface Viewer extends com.andframe.api.query.ViewRoot {
    Context getContext();

    default DefaultViewQuery a(Integer id) {
        return AndFrame.a(new Object[]{this}).a(id, new int[0]);
    }

    default DefaultViewQuery a(Integer id, int... ids) {
        return AndFrame.a(new Object[]{this}).a(id, ids);
    }

    default DefaultViewQuery a(View... views) {
        return AndFrame.a(new Object[]{this}).a(views);
    }

    @SuppressWarnings("unchecked")
    default DefaultViewQuery a(Class<? extends View>... types) {
        return AndFrame.a(new Object[]{this}).selectTypes(types);
    }
}
