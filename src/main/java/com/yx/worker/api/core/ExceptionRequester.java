/*
 * Both request overloads delegate to HttpRequester and only reshape failures. The form encoder and
 * the response factory shape outgoing bodies and incoming replies.
 */
package com.yx.worker.api.core;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.Date;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;

import com.andframe.application.AfApplication;
import com.andframe.exception.AfException;
import com.andframe.util.AfDateFormat;
import com.andrestful.config.RestConfig;
import com.andrestful.exception.RestException;
import com.andrestful.http.FormEncoder;
import com.andrestful.http.HttpMethod;
import com.andrestful.http.HttpRequester;
import com.andrestful.http.RestResult;

/**
 * Used after configure. Dates are formatted with AfDateFormat.f and responses are
 * ReloginResponse. A FileNotFoundException becomes an AfException saying the server version does not match.
 */
class ExceptionRequester extends HttpRequester {

    protected ExceptionRequester(RestConfig config) {
        super(config);
        a(AfApplication.a());
    }

    @Override
    protected String c(Object object) throws UnsupportedEncodingException, IllegalAccessException {
        // Date values in any field are written through AfDateFormat.f, and every other value falls
        // back to the default formatter. Date fields therefore get this pattern here, while
        // PlainRequester leaves them to the default.
        return FormEncoder.a(object, new FormEncoder.ValueFormatter() {
                    @Override
                    public String a(Object value) {
                        if (value instanceof Date) {
                            return AfDateFormat.f.format((Date) value);
                        }
                        return super.a(value);
                    }
                }
        );
    }

    @Override
    public RestResult a(HttpMethod method, String path, Map<String, String> headers, Object body, Map<String, Object> params) {
        try {
            return super.a(method, path, headers, body, params);
        } catch (Throwable e) {
            if (e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException
                    || e instanceof RestException) {
                throw sneakyThrow(e);
            }
            if (e instanceof FileNotFoundException) {
                throw new AfException("与服务器版本不匹配，找不到接口", e);
            }
            throw sneakyThrow(e);
        }
    }

    @Override
    public RestResult a(String path, Map<String, String> headers, Map<String, Object> params, Object... args) {
        try {
            return super.a(path, headers, params, args);
        } catch (Throwable e) {
            if (e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException
                    || e instanceof RestException) {
                throw sneakyThrow(e);
            }
            if (e instanceof FileNotFoundException) {
                throw new AfException("与服务器版本不匹配，找不到接口", e);
            }
            throw sneakyThrow(e);
        }
    }

    @Override
    protected HttpRequester.HttpResponse b(HttpURLConnection conn) throws IOException {
        // Only the status code is handed over. ReloginResponse is built as an inner instance of
        // this requester.
        return new ReloginResponse(this, conn.getResponseCode());
    }

    // 不声明地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
        // Same unchecked cast as in BaseApi.
        throw (T) e;
    }

}
