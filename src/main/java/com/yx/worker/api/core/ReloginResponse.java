/*
 * Response for ExceptionRequester. It watches for a RestException whose message contains the
 * relogin text, then hands a new LoginTask reporting through ReloginListener to AndFrame.b().
 */
package com.yx.worker.api.core;

import com.andframe.AndFrame;
import com.andrestful.exception.RestException;
import com.andrestful.http.HttpRequester;
import com.andrestful.http.RestResult;
import com.yx.worker.task.LoginTask;

class ReloginResponse extends HttpRequester.HttpResponse {
    final ExceptionRequester requester;

    ReloginResponse(ExceptionRequester requester, int status) {
        requester.super(status);
        this.requester = requester;
    }

    @Override
    public RestResult e() {
        try {
            return super.e();
        } catch (Throwable e) {
            if (e instanceof RestException) {
                if (e.getMessage() != null && e.getMessage().contains("重新登录")) {
                    AndFrame.b().a(new LoginTask(new ReloginListener(this)));
                }
            }
            // The original error is always rethrown, so the failing call still fails and only
            // later calls can benefit from a new login.
            throw e;
        }
    }
}
