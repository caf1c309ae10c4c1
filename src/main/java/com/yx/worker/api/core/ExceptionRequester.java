package com.yx.worker.api.core;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.Date;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;

import com.andframe.e.h;
import com.andrestful.http.d;

/**
 * Used after configure. Dates are formatted with com.andframe.k.c.a.f and responses are
 * ReloginResponse. A FileNotFoundException becomes an h saying the server version does not match.
 */
class ExceptionRequester extends com.andrestful.d.a {

    protected ExceptionRequester(com.andrestful.b.a config) {
        super(config);
        com.andframe.c.a app = com.andframe.c.a.a();
        a(app);
    }

    @Override
    protected String c(Object object) throws UnsupportedEncodingException, IllegalAccessException {
        return com.andrestful.e.a.a(object, new com.andrestful.e.a.a_2() {
                    @Override
                    public String a(Object value) {
                        if (value instanceof Date) {
                            return com.andframe.k.c.a.f.format((Date) value);
                        }
                        return super.a(value);
                    }
                }
        );
    }

    /**
     * Timeouts, the library's request exception and any other error are rethrown unchanged. The
     * one exception is FileNotFoundException, which HttpURLConnection raises for a 404 reply and
     * which is replaced here.
     */
    @Override
    public d a(com.andrestful.a.b method, String path, Map<String, String> headers, Object params, Map<String, Object> methodName) {
        try {
            return super.a(method, path, headers, params, methodName);
        } catch (Throwable e) {
            if (e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException
                    || e instanceof com.andrestful.c.d) {
                throw sneakyThrow(e);
            }
            if (e instanceof FileNotFoundException) {
                throw new h("与服务器版本不匹配，找不到接口", e);
            }
            throw sneakyThrow(e);
        }
    }

    /**
     * Same rule as the overload above, for the other request form.
     */
    @Override
    public d a(String method, Map<String, String> headers, Map<String, Object> params, Object... args) {
        try {
            return super.a(method, headers, params, args);
        } catch (Throwable e) {
            if (e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException
                    || e instanceof com.andrestful.c.d) {
                throw sneakyThrow(e);
            }
            if (e instanceof FileNotFoundException) {
                throw new h("与服务器版本不匹配，找不到接口", e);
            }
            throw sneakyThrow(e);
        }
    }

    @Override
    protected com.andrestful.d.a.a_2 b(HttpURLConnection conn) throws IOException {
        return new ReloginResponse(this, conn.getResponseCode());
    }

    // 不声明地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
        throw (T) e;
    }

}
