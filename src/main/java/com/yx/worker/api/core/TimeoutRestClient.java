/*
 * Keeps a second HttpRequester, built from BaseApi.config with three settings changed, and sends
 * POST calls through it. The static block builds it at class load, and each rebuild call replaces
 * the shared client field. Every request attaches cookies before sending and hands the response to
 * storeCookies afterwards.
 */
package com.yx.worker.api.core;

import com.andframe.exception.AfExceptionHandler;
import com.andframe.exception.AfException;
import com.andframe.util.JsonUtil;
import com.andrestful.config.RestConfig;
import com.andrestful.exception.RestException;
import com.andrestful.http.HttpMethod;
import com.andrestful.http.HttpRequester;
import com.andrestful.http.RestResult;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 用于进行超时请求
 */
public abstract class TimeoutRestClient extends BaseApi {
    /**
     * 客户端
     */
    protected static HttpRequester client;

    /**
     * 初始化超时请求配置
     */
    static {
        rebuild();
    }

    /**
     * Builds the client from BaseApi.config; BaseApi.configure calls it again for the new server.
     */
    static void rebuild() {
        try {
            RestConfig config = JsonUtil.b(BaseApi.config, RestConfig.class);
            // These are fixed values: f becomes 10 000 and e becomes 60 000, whatever
            // BaseApi.config held.
            config.f = 1000 * 10;
            config.e = 1000 * 60;

            // 形如 x.y 的值改为 x-r.y
            String[] vs = config.b.split("\\.");
            // Only a value with exactly one dot changes, e.g. "api.host" becomes "api-r.host",
            // while "a.b.c" splits into three parts and stays as it is; a null b throws and lands
            // in the catch.
            if (vs.length == 2)
                config.b = vs[0] + "-r." + vs[1];
            client = HttpRequester.a(config);
        } catch (Throwable e) {
            e.printStackTrace();
            // On any failure the client falls back to BaseApi.requester, so post still has a
            // requester to call.
            client = BaseApi.requester;
            AfExceptionHandler.c(e, "超时请求初始化失败");
        }
    }

    /***
     * 接口请求
     *
     * @param method  请求方法
     * @param uri     请求URI
     * @param headers 请求head
     * @param body    请求主体
     * @param params  请求参数
     * @return 请求结果
     */
    private static RestResult doRequest(HttpMethod method, String uri, Map<String, String> headers, Object body, Map<String, Object> params) {
        try {
            // Null headers get a new map so attachCookies always has one to fill.
            if (headers == null) {
                headers = new LinkedHashMap<String, String>();
            }
            attachCookies(headers);
            RestResult response = client.a(method, uri, headers, body, params);
            storeCookies(response);
            return response;
        } catch (RestException e) {
            throw new AfException(e.getMessage(), e);
        }
    }

    /**
     * Post请求
     *
     * @return 请求结果
     */
    protected static RestResult post(Object body) {
        String[] names = resolveNames();
        return doRequest(HttpMethod.POST, "", buildHeaders(), body, wrapCall(names[0], names[1]));
    }

}
