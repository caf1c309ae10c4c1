/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.api.query;

import android.view.View;

import com.andframe.api.query.handler.ViewVisitor;

/** The readable view query: selects views and visits them. */
public interface ViewQuery {
    ViewQuery image(String url);

    ViewQuery selectIds(Integer id, int... ids);

    ViewQuery selectTypes(Class<?>... types);

    ViewQuery selectSelectors(String selector, String... selectors);

    ViewQuery ofType(Class<?> type);

    ViewQuery foreach(ViewVisitor visitor);

    <V> ViewQuery foreach(Class<V> type, ViewVisitor visitor);

    <V extends View> V view();
}
