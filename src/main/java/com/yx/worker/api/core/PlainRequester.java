/*
 * Requester used from startup until BaseApi.configure swaps it out. It answers each connection
 * with a PlainResponse built from the status code, and encodes form bodies with a formatter that
 * adds nothing to the default, so Date values get no special pattern.
 */
package com.yx.worker.api.core;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;

import com.andrestful.config.RestConfig;
import com.andrestful.http.FormEncoder;
import com.andrestful.http.HttpRequester;

final class PlainRequester extends HttpRequester {

    PlainRequester(RestConfig config) {
        super(config);
    }

    @Override
    protected HttpRequester.HttpResponse b(HttpURLConnection conn) throws IOException {
        return new PlainResponse(this, conn.getResponseCode());
    }

    @Override
    protected String c(Object object) throws UnsupportedEncodingException, IllegalAccessException {
        return FormEncoder.a(object, new FormEncoder.ValueFormatter() {
                    @Override
                    public String a(Object value) {
                        return super.a(value);
                    }
                }
        );
    }
}
