package com.yx.worker.api.core;

import com.andframe.e.h;
import com.andrestful.http.d;

class PlainResponse extends com.andrestful.d.a.a_2 {
    final PlainRequester requester;

    PlainResponse(PlainRequester requester, int status) {
        // requester.super is required because the base class is an inner class of the requester
        // type.
        requester.super(status);
        this.requester = requester;
    }

    @Override
    public d e() {
        try {
            return super.e();
        } catch (com.andrestful.c.d e) {
            // The message is prefixed with @, so x becomes @x.
            throw new h("@" + e.getMessage(), e);
        }
    }
}
