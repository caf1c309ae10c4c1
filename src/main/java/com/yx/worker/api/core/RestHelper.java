/*
 * Sends a call through BaseApi's shared requester, with the params and the two resolved names
 * wrapped as the body and cookies added to a fresh ordered header map.
 */
package com.yx.worker.api.core;

import com.andrestful.http.RestResult;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class RestHelper extends BaseApi {

    public static RestResult get2(String uri, Object... params) {
        String[] names = resolveNames();
        Map<String, String> headers = new LinkedHashMap<String, String>();
        attachCookies(headers);
        Map<String, Object> body = wrapCallArgs(names[0], names[1], params);
        return requester.a("", headers, body, uri);
    }
}
