/*
 * Login callback that reports a background relogin on the activity AndFrame returned when the
 * listener was created. It shows a progress message at start and closes it with a success or
 * failure message.
 */
package com.yx.worker.api.core;

import com.andframe.AndFrame;
import com.andframe.activity.AfActivity;
import com.yx.worker.model.entity.LoginUser;
import com.yx.worker.task.LoginTask;

class ReloginListener implements LoginTask.LoginCallback {
    final ReloginResponse response;
    AfActivity activity;

    ReloginListener(ReloginResponse response) {
        this.response = response;
        // The cast throws ClassCastException if the returned object is not an AfActivity. A null
        // result is kept, and every callback then does nothing.
        activity = (AfActivity) AndFrame.a().a();
    }

    @Override
    public void onStart() {
        if (activity != null && !activity.l()) {
            activity.c("正在重新登录...");
        }
    }

    @Override
    public void onSuccess(LoginUser user) {
        if (activity != null && !activity.l()) {
            activity.o();
            activity.a("登录成功...");
        }
    }

    @Override
    public void onFailure(LoginTask error) {
        if (activity != null && !activity.l()) {
            activity.o();
            activity.a(error.a("重新登录失败..."));
        }
    }
}
