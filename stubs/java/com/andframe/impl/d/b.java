/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.impl.d;

import android.content.Context;
import android.view.View;

/** A viewer whose views are those of a row and whose context and page are those of the page. */
public class b implements com.andframe.b.e.e {

    private final com.andframe.b.c.c pager;
    private final com.andframe.a.a.b<?> row;

    public b(com.andframe.b.c.c pager, com.andframe.a.a.b<?> row) {
        this.pager = pager;
        this.row = row;
    }

    public com.andframe.b.c.c getPager() {
        return pager;
    }

    @Override
    public View getView() {
        return row.a();
    }

    @Override
    public Context getContext() {
        return pager.getContext();
    }
}
