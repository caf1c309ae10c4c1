/*
 * Shared transport for every static API class. A call builds location and token headers and
 * resolves the remote class and method names from annotations on the calling API method. It wraps
 * those names as $c and $m parameters and posts through the static requester. Cookies live in one
 * static map that is sent as a Cookie header on each request and updated from Set-Cookie
 * afterwards. configure switches host, port and requester at run time, so all subclasses share
 * this state.
 */
package com.yx.worker.api.core;

import android.text.TextUtils;

import com.andframe.application.AfApplication;
import com.andframe.cache.NamedCache;
import com.andframe.exception.AfException;
import com.andframe.util.JsonUtil;
import com.andframe.model.Page;
import com.andframe.util.reflect.StackTraceUtil;
import com.andrestful.config.RestConfig;
import com.andrestful.exception.RestException;
import com.andrestful.http.HttpMethod;
import com.andrestful.http.HttpRequester;
import com.andrestful.http.RestResult;
import com.baidu.location.BDLocation;
import com.yx.worker.annotation.ClassName;
import com.yx.worker.annotation.MethodName;
import com.yx.worker.annotation.OpenMethod;
import com.yx.worker.application.App;
import com.yx.worker.model.entity.PageList;

import java.lang.reflect.Method;
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseApi {

    /**
     * Keyed by cookie name, with each value holding the full name=value text. A saved entry with
     * no '=' or with '=' first is skipped, and the LinkedHashMap keeps the order in which cookies
     * are sent.
     */
    protected static Map<String, String> cookies = new LinkedHashMap<String, String>() {
        {
            for (String value : NamedCache.a("cookies").a("cookies", String.class)) {
                int index = value.indexOf('=');
                if (index > 0) {
                    put(value.substring(0, index), value);
                }
            }
        }
    };

    /**
     * Defaults come from settings under andrest.* keys. A server saved by configure, kept under
     * the same cache name and key that configure writes, then overrides host and port.
     * DataFormat.valueOf throws IllegalArgumentException if a configured format is not a constant
     * name, and that fails class initialization.
     */
    protected static RestConfig config = new RestConfig() {
        {
            AfApplication app = AfApplication.a();
            // 设置网络请求
            m = true;

            c_3 = app.a("andrest.host", "192.168.1.88");

            d = app.a("andrest.port", "4321");

            a_4 = app.a("andrest.charset", "utf-8");
            b = app.a("andrest.path", "api/android.ashx");

            g = RestConfig.DataFormat.valueOf(app.a("andrest.request", "form"));
            h = RestConfig.DataFormat.valueOf(app.a("andrest.response", "json"));

            l = "msg";
            j = "success";
            i = "true";
            k = "data";

            e = 1000 * 60;
            f = 1000 * 5;

            // 优先使用已保存的服务器地址
            RestConfig service = NamedCache.a("AbstractRequester").b("service", RestConfig.class);
            if (service != null) {
                c_3 = service.c_3;
                d = service.d;
            }
        }
    };

    /**
     * Starts as a PlainRequester and is replaced by an ExceptionRequester in configure. The field
     * is read on every call, so the swap takes effect for later requests.
     */
    protected static HttpRequester requester = new PlainRequester(config);


    /**
     * Location headers are added only when a fix exists, and the token only when a user is logged
     * in. A call made before login therefore goes out without a token.
     */
    protected static Map<String, String> buildHeaders() {
        Map<String, String> headers = new LinkedHashMap<>();
        App app = App.get();
        BDLocation cord = App.getLocation();
        if (cord != null) {
            headers.put("latitude", "" + cord.getLatitude());
            headers.put("longitude", "" + cord.getLongitude());
        }
        if (app.getLoginUser() != null) {
            headers.put("token", app.getLoginUser().Token);
        }
        return headers;
    }

    protected static Map<String, Object> wrapCall(String c, Object m) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("$c", c);
        data.put("$m", m);
        return data;
    }

    /**
     * Reads args as key/value pairs. A trailing unpaired value is ignored, and a pair whose key is
     * not a String is skipped. For example ("start", 0, "pagesize", 20) adds start=0 and
     * pagesize=20 after $c and $m.
     */
    protected static Map<String, Object> wrapCallArgs(String c, Object m, Object... args) {
        Map<String, Object> data = wrapCall(c, m);
        if (args != null && args.length > 0) {
            for (int i = 0; i < args.length / 2; i++) {
                if (args[i * 2] instanceof String) {
                    Object value = args[i * 2 + 1];
                    data.put((String) args[i * 2], value);
                }
            }
        }
        return data;
    }

    protected static Map<String, Object> wrapCallPaged(String c, Object m, Page page) {
        return wrapCallArgs(c, m, "start", page.FirstResult, "pagesize", page.MaxResult);
    }

    protected static RestResult sendPaged(Object data, Page page) {
        String[] strings = resolveNames();
        return doRequest(HttpMethod.POST, "", buildHeaders(), data, wrapCallPaged(strings[0], strings[1], page));
    }

    protected static RestResult sendWithArgs(Object data, Object... args) {
        String[] strings = resolveNames();
        return doRequest(HttpMethod.POST, "", buildHeaders(), data, wrapCallArgs(strings[0], strings[1], args));
    }

    protected static RestResult sendEmpty() {
        String[] strings = resolveNames();
        return doRequest(HttpMethod.POST, "", buildHeaders(), null, wrapCall(strings[0], strings[1]));
    }

    protected static RestResult send(Object data) {
        String[] strings = resolveNames();
        return doRequest(HttpMethod.POST, "", buildHeaders(), data, wrapCall(strings[0], strings[1]));
    }

    /**
     * Here the call map itself becomes the body, holding $c, $m, the extra pairs and the named
     * field, while $c and $m are sent again as parameters. For example sendWithField("startDate",
     * b, "endDate", e) yields a body holding both dates.
     */
    protected static RestResult sendWithField(String name, Object value, Object... args) {
        String[] strings = resolveNames();
        Map<String, Object> data = wrapCallArgs(strings[0], strings[1], args);
        data.put(name, value);
        return doRequest(HttpMethod.POST, "", buildHeaders(), data, wrapCall(strings[0], strings[1]));
    }

    /**
     * The depth is counted from resolveAnnotations. Each send helper must therefore call this
     * directly and be called directly from the annotated API method; an extra frame in between
     * reads another method's annotations.
     */
    protected static String[] resolveNames() {
        return resolveAnnotations(2);
    }

    // 根据调用栈深度读取接口方法上的注解
    protected static String[] resolveAnnotations(int index) {
        OpenMethod isopen = StackTraceUtil.a(OpenMethod.class, index + 1);
        MethodName mname = StackTraceUtil.a(MethodName.class, index + 1);
        ClassName cname = StackTraceUtil.a(ClassName.class, index + 1);
        // A ClassName on the method itself, as on PagerApi's budget update, is found first;
        // otherwise the second lookup supplies it.
        if (cname == null) {
            cname = StackTraceUtil.b(ClassName.class, index + 1);
        }
        if (mname == null || cname == null) {
            Method method = StackTraceUtil.a(index + 1);
            String name = method == null ? "" : method.getName();
            throw new AfException("访问API[" + name + "]没有设置ClassName和MethodName");
        }
        // With OpenMethod, its value is appended to the method name, so the remote operation
        // differs from the plain MethodName.
        return isopen != null ? new String[]{cname.value(), mname.value() + isopen.value()}
                : new String[]{cname.value(), mname.value()};
    }

    /**
     * Cookies are attached before each call and stored after it, so the next request carries the
     * latest Set-Cookie values. The library's request exception is rethrown as an AfException with the same
     * message and cause.
     */
    private static RestResult doRequest(HttpMethod method, String path, Map<String, String> headers, Object body, Map<String, Object> args) {
        try {
            if (headers == null) {
                headers = new LinkedHashMap<>();
            }
            BaseApi.attachCookies(headers);

            RestResult response = requester.a(method, path, headers, body, args);

            storeCookies(response);

            return response;
        } catch (RestException e) {
            throw new AfException(e.getMessage(), e);
        }
    }

    protected static void storeCookies(RestResult response) {
        int size = cookies.size();
        // This local shadows the static map, which is why the map is addressed as BaseApi.cookies
        // below.
        String cookies = (String) response.b().get("Set-Cookie");
        if (!TextUtils.isEmpty(cookies)) {
            // Every piece of the header becomes an entry, attributes included, keyed by the text
            // before '=' as it stands. For example "sid=abc; Path=/" gives sid -> sid=abc and "
            // Path" -> " Path=/". A piece without '=' is keyed by itself.
            for (String cooky : cookies.split(";")) {
                int index = cooky.indexOf('=');
                if (index > 0) {
                    String key = cooky.substring(0, index);
                    BaseApi.cookies.put(key, cooky);

                } else {
                    BaseApi.cookies.put(cooky, cooky);
                }
            }
        }
        // 存储变动，同步到本地配置
        if (size != BaseApi.cookies.size() && BaseApi.cookies.size() > 0) {
            List<String> list = new ArrayList<>();
            for (Map.Entry<String, String> entry : BaseApi.cookies.entrySet()) {
                list.add(entry.getValue());
            }
            NamedCache.a("cookies").a("cookies", list);
        }
    }

    protected static void attachCookies(Map<String, String> headers) {
        if (!cookies.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> entry : cookies.entrySet()) {
                builder.append(";").append(entry.getValue());
            }
            // Entries are joined with ';', and substring(1) drops the leading separator, giving
            // for example sid=abc;lang=en.
            headers.put("Cookie", builder.substring(1));
        } else {
            headers.put("Cookie", "");
        }
    }

    public static void clearCookies() {
        cookies.clear();
        NamedCache.a("cookies").a("cookies", new ArrayList());
    }

    /**
     * The list is parsed first, then the total is read from the top-level total field of the same
     * response. When that field is absent or not numeric, the list size is used, so 10 items with
     * no total give a total of 10. Any failure, checked ones included, is rethrown unchanged.
     */
    public static <T> PageList<T> toPageList(RestResult response, Class<T> clazz) {
        try {
            List<T> list = response.b(clazz);
            JSONObject json = new JSONObject(response.d());
            int total = json.optInt("total", list.size());
            return new PageList<>(list, total);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static void configure(URI uri) {
        config.c_3 = uri.getHost();
        config.d = uri.getPort() > 0 ? String.valueOf(uri.getPort()) : "80";
        requester = new ExceptionRequester(config);
        TimeoutRestClient.rebuild();
        NamedCache.a("AbstractRequester").a("service", JsonUtil.b(config, RestConfig.class));
    }

    // 不声明地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
        // The cast to T is unchecked, so a checked exception leaves without being declared.
        // Returning RuntimeException lets callers write throw sneakyThrow(e).
        throw (T) e;
    }

}
