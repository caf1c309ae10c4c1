/*
 * Header row that shows a tip, optionally with content text, and forwards taps on its root view to
 * a listener set from outside. The two show methods apply opposite calls to the content and arrow
 * views.
 */
package com.yx.worker.module;

import android.view.View;

import com.andframe.annotation.pager.BindLayout;
import com.andframe.api.viewer.Viewer;
import com.andframe.module.AfViewModule;
import com.yx.worker.R;

@BindLayout(R.id.publishtip_layout)
public class PublishTip extends AfViewModule implements View.OnClickListener {

    View.OnClickListener clickListener;

    @Override
    protected void a(Viewer host, View view) {
        super.a(host, view);
        a(R.id.publishtip_content).a();
        // The module listens on its root view itself, so a listener set later through
        // setClickListener still receives taps; with none set, taps are dropped.
        getView().setOnClickListener(this);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    public void showTipWithContent(String tip, String content) {
        a(R.id.publishtip_tip).a_(tip);
        a(R.id.publishtip_content).a_(content).c();
        a(R.id.publishtip_arrowright).a();
    }

    public void showTip(String tip) {
        a(R.id.publishtip_tip).a_(tip);
        a(R.id.publishtip_content).a();
        a(R.id.publishtip_arrowright).c();
    }
}
