/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe;

import android.view.View;

import com.andframe.api.query.ViewQuery;

/** The view query over a single view. */
public class Query {
    public static ViewQuery query(View view) {
        return AndFrame.a(new Object[]{view});
    }
}
