package com.yx.worker.api.core;

import com.andframe.a_2;
import com.andrestful.http.d;
import com.yx.worker.task.LoginTask;

class ReloginResponse extends com.andrestful.d.a.a_2 {
    final ExceptionRequester requester;

    ReloginResponse(ExceptionRequester requester, int status) {
        requester.super(status);
        this.requester = requester;
    }

    @Override
    public d e() {
        try {
            return super.e();
        } catch (Throwable e) {
            // When the message contains 重新登录, a LoginTask is started. The error is still rethrown,
            // so the current call fails and must be repeated after login.
            if (e instanceof com.andrestful.c.d) {
                if (e.getMessage() != null && e.getMessage().contains("重新登录")) {
                    a_2.b().a(new LoginTask(new ReloginListener(this)));
                }
            }
            throw e;
        }
    }
}
