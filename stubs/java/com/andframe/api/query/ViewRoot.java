/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.api.query;

import android.view.View;

/** What a view query searches: a page, a row or a module, through its root view. */
public interface ViewRoot {
    View getView();
}
