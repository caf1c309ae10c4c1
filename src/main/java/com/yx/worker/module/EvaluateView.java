/*
 * Combines a PublishTip header with an EvaluatePanel to show one order evaluation. The two show
 * methods put the written evaluation text under a heading chosen by showPublish and bind the
 * matching scores, while showTip puts only a tip in the header and applies the opposite calls to
 * the panel and bottom line.
 */
package com.yx.worker.module;

import android.view.View;

import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindViewModule;
import com.andframe.module.AfViewModule;
import com.yx.worker.R;
import com.yx.worker.model.OrderEvaluate;

@BindLayout(R.id.evaluate_layout)
public class EvaluateView extends AfViewModule {

    @BindViewModule
    PublishTip mPublishtip;
    @BindViewModule
    EvaluatePanel mEvaluatePanel;

    public void setOnPublishClickListener(View.OnClickListener listener) {
        mPublishtip.setClickListener(listener);
    }

    /**
     * showPublish only picks the heading string; the content and scores come from the employer
     * fields of evaluate either way.
     */
    public void showEmployerEvaluate(OrderEvaluate evaluate, boolean showPublish) {
        if (showPublish) {
            mPublishtip.showTipWithContent("我的评价", evaluate.EvaluateEmployer);
        } else {
            mPublishtip.showTipWithContent("对方的评价", evaluate.EvaluateEmployer);
        }
        mEvaluatePanel.c();
        mEvaluatePanel.bindEmployerEvaluate(evaluate);
        a(R.id.evaluate_bottom_line).c();
    }

    public void showServiceEvaluate(OrderEvaluate evaluate, boolean showPublish) {
        if (showPublish) {
            mPublishtip.showTipWithContent("我的评价", evaluate.EvaluateService);
        } else {
            mPublishtip.showTipWithContent("对方的评价", evaluate.EvaluateService);
        }
        mEvaluatePanel.c();
        mEvaluatePanel.bindServiceEvaluate(evaluate);
        a(R.id.evaluate_bottom_line).c();
    }

    public void showTip(String tip) {
        mPublishtip.showTip(tip);
        mEvaluatePanel.j_();
        a(R.id.evaluate_bottom_line).a();
    }
}
