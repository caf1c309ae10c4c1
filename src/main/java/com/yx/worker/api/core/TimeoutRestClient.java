package com.yx.worker.api.core;

import com.andframe.e.b;
import com.andframe.e.h;
import com.andframe.f.j;
import com.andrestful.http.d;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 用于进行超时请求
 */
public abstract class TimeoutRestClient extends BaseApi {
    /**
     * 客户端
     */
    protected static com.andrestful.d.a client;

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
            com.andrestful.b.a config = j.b(BaseApi.config, com.andrestful.b.a.class);
            config.f = 1000 * 10;
            config.e = 1000 * 60;

            // 形如 x.y 的值改为 x-r.y
            String[] vs = config.b.split("\\.");
            if (vs.length == 2)
                config.b = vs[0] + "-r." + vs[1];
            client = com.andrestful.d.a.a(config);
        } catch (Throwable e) {
            e.printStackTrace();
            client = BaseApi.requester;
            b.c(e, "超时请求初始化失败");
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
    private static d doRequest(com.andrestful.a.b method, String uri, Map<String, String> headers, Object body, Map<String, Object> params) {
        try {
            // A null map is replaced so attachCookies always has a map to fill.
            if (headers == null) {
                headers = new LinkedHashMap<String, String>();
            }
            // Cookies are attached before sending and stored from the response afterwards.
            attachCookies(headers);
            d response = client.a(method, uri, headers, body, params);
            storeCookies(response);
            return response;
        } catch (com.andrestful.c.d e) {
            // Only this library exception is rewrapped, keeping its message and cause; other
            // exceptions pass through unchanged.
            throw new h(e.getMessage(), e);
        }
    }

    /**
     * Post请求
     *
     * @return 请求结果
     */
    protected static d post(Object body) {
        String[] names = resolveNames();
        return doRequest(com.andrestful.a.b.POST, "", buildHeaders(), body, wrapCall(names[0], names[1]));
    }

}
