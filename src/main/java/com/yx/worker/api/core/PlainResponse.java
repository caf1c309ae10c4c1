/*
 * Response for PlainRequester. It turns a RestException from the inherited e() into an AfException
 * whose message is prefixed with @, keeping the cause.
 */
package com.yx.worker.api.core;

import com.andframe.exception.AfException;
import com.andrestful.exception.RestException;
import com.andrestful.http.HttpRequester;
import com.andrestful.http.RestResult;

class PlainResponse extends HttpRequester.HttpResponse {
    final PlainRequester requester;

    PlainResponse(PlainRequester requester, int status) {
        // Qualified super call: HttpResponse is an inner class, so the requester becomes its
        // enclosing instance.
        requester.super(status);
        this.requester = requester;
    }

    @Override
    public RestResult e() {
        try {
            return super.e();
        } catch (RestException e) {
            throw new AfException("@" + e.getMessage(), e);
        }
    }
}
