/*
 * Header provider whose createHeader and getHeaderView both return null, so it supplies no header
 * layouter or header view.
 */
package com.valnora.refresh;

import android.content.Context;
import android.view.View;

import com.andframe.api.refresh.RefreshLayouter;
import com.valnora.base.ViewContext;

public class PullHeaderProvider extends ViewProviderBase {
    public PullHeaderProvider(ViewContext context) {
        super(context);
    }

    public RefreshLayouter createHeader(Context context) {
        return null;
    }

    public View getHeaderView() {
        return null;
    }
}
