/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe;

import com.andframe.api.pager.Pager;
import com.andframe.api.query.ViewQuery;

/** The view query over a page. */
public class ViewQueries {
    public static ViewQuery of(Pager pager) {
        return AndFrame.a(new Object[]{pager});
    }
}
