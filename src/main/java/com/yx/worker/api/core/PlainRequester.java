package com.yx.worker.api.core;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;

/**
 * Requester used until configure runs. Responses are PlainResponse, and values use the library's
 * default serializing: Date gets no special format and there is no re-login.
 */
final class PlainRequester extends com.andrestful.d.a {

    PlainRequester(com.andrestful.b.a config) {
        super(config);
    }

    @Override
    protected com.andrestful.d.a.a_2 b(HttpURLConnection conn) throws IOException {
        return new PlainResponse(this, conn.getResponseCode());
    }

    @Override
    protected String c(Object object) throws UnsupportedEncodingException, IllegalAccessException {
        return com.andrestful.e.a.a(object, new com.andrestful.e.a.a_2() {
                    @Override
                    public String a(Object value) {
                        return super.a(value);
                    }
                }
        );
    }
}
