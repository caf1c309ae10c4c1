/*
 * Shows an article page in the inherited web view, with up to four action buttons filled from the
 * server's list. onViewCreated builds mUrl from the article id, then runs a task whose f fetches
 * the actions and whose e binds them to the buttons. Clicks come back through onClick, and
 * handleAction dispatches on each action's Cmd string.
 */
package com.yx.worker.account;

import android.view.View;

import com.andframe.annotation.inject.InjectExtra;
import com.andframe.task.AfHandlerTask;
import com.andframe.task.AfTask;
import com.yx.worker.R;
import com.yx.worker.activity.UserLoginActivity;
import com.yx.worker.api.service.PagerApi;
import com.yx.worker.application.App;
import com.yx.worker.model.model3.ArticleAction;
import com.yx.worker.util.PhoneUtils;

import java.util.List;

public class ArticleActionFragment extends WebViewFragment implements View.OnClickListener {
    @InjectExtra(value = "EXTRA_DATA")
    private String mArticleId;// 从上个界面带过来的文章编号

    /**
     * Order matters: element i of the fetched list is bound to actionIds[i].
     */
    public static final int[] actionIds = {R.id.fw_action_1, R.id.fw_action_2, R.id.fw_action_3, R.id.fw_action_4};

    @Override
    public void onViewCreated() {
        // This must come before super.onViewCreated, which loads mUrl. The EXTRA_DATA value the
        // parent injected here is the article id, not a URL.
        mUrl = PagerApi.buildArticleUrl(mArticleId);
        super.onViewCreated();

        a(new AfHandlerTask() {
            private List<ArticleAction> actions;

            @Override
            protected void e() {
                // A null or empty list leaves fw_action_lyt and all buttons untouched. With two
                // actions, buttons 0 and 1 get a name and an action, and buttons 2 and 3 take the
                // else branch. A fifth action is never bound.
                if (actions != null && actions.size() > 0) {
                    ArticleActionFragment.this.a(R.id.fw_action_lyt).c();
                    for (int i = 0; i < actionIds.length; i++) {
                        if (i < actions.size()) {
                            ArticleActionFragment.this.a(actionIds[i]).a_(actions.get(i).Name).a(actions.get(i)).a(ArticleActionFragment.this);
                        } else {
                            ArticleActionFragment.this.a(actionIds[i]).a();// 没有对应的动作
                        }
                    }
                }
            }

            @Override
            protected void f() {
                actions = PagerApi.findArticleActions(mArticleId);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof ArticleAction) {// 当前设置的参数是否属于ArticleAction这个参数
            ArticleAction action = (ArticleAction) v.getTag();
            handleAction(action);
        }

    }

    private void handleAction(ArticleAction action) {
        // Cmd has the form "kind$argument", so "url$X" splits into ["url", "X"]. Any kind not
        // matched below does nothing.
        String[] cmds = action.Cmd.split("\\$");
        if ("call".equals(cmds[0])) {
            PhoneUtils.call(getContext(), cmds[1]);
        } else if ("url".equals(cmds[0])) {
            // The action name goes under EXTRA_DEPUTY, the key WebViewFragment reads its title
            // from.
            b(WebViewFragment.class, "EXTRA_DATA", cmds[1], "EXTRA_DEPUTY", action.Name);
        } else if ("activity.testitem".equals(cmds[0])) {
            // When App.get().j() is false, UserLoginActivity opens instead of the test page. The
            // testview branch does the same.
            if (App.get().j()) {
                b(CampaignTestItemFragment.class, "EXTRA_DATA", cmds[1]);
            } else {
                a(UserLoginActivity.class);
            }
        } else if ("activity.testview".equals(cmds[0])) {
            if (App.get().j()) {
                // Same target as activity.testitem, but EXTRA_DEPUTY is set to true.
                b(CampaignTestItemFragment.class, "EXTRA_DATA", cmds[1], "EXTRA_DEPUTY", true);
            } else {
                a(UserLoginActivity.class);
            }
        }
    }
}
