package com.valnora.refresh;

import com.valnora.base.ViewContext;

/** The base of the providers of views for a view context. */
public class ViewProviderBase {

    protected final ViewContext context;

    public ViewProviderBase(ViewContext context) {
        this.context = context;
    }
}
