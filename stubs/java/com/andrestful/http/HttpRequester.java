/* Stand-in for the AndRestful client (no registry serves it): written from the callers in this project. */
package com.andrestful.http;

import android.content.Context;
import android.util.Log;

import com.andrestful.config.RestConfig;
import com.andrestful.exception.RestException;
import com.andrestful.http.RestResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The HTTP requester: POSTs to http://host:port/path with the params in the query string, and
 * hands the reply to the response object that b(conn) makes. IO failures are thrown as they are
 * (a 404 as the FileNotFoundException HttpURLConnection raises).
 */
public class HttpRequester {

    /** Logs each request and reply. */
    public static boolean c;
    private static final String BOUNDARY = "******";
    private final RestConfig config;

    public HttpRequester(RestConfig config) {
        this.config = config;
    }

    public static HttpRequester a(RestConfig config) {
        return new HttpRequester(config);
    }

    public RestConfig c() {
        return config;
    }

    /** Nothing here needs a context. */
    public void a(Context context) {
    }

    /** A form request: the body is written by c(body). */
    public RestResult a(HttpMethod method, String path, Map<String, String> headers, Object body, Map<String, Object> params) {
        try {
            String form = body == null ? null : c(body);
            return send(method.name(), url(path, params), headers, "application/x-www-form-urlencoded",
                    form == null ? null : form.getBytes(config.a_4));
        } catch (Exception e) {
            throw HttpRequester.<RuntimeException>sneaky(e);
        }
    }

    /**
     * An upload: each arg that names a file goes as a multipart part "FileName"; any other arg is
     * appended to the query string.
     */
    public RestResult a(String path, Map<String, String> headers, Map<String, Object> params, Object... args) {
        try {
            StringBuilder url = new StringBuilder(url(path, params));
            List<File> files = new ArrayList<>();
            for (Object arg : args) {
                File file = arg instanceof File ? (File) arg : new File(String.valueOf(arg));
                if (file.isFile()) {
                    files.add(file);
                } else {
                    url.append(String.valueOf(arg).startsWith("&") ? "" : "&").append(arg);
                }
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (File file : files) {
                body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"FileName\"; filename=\"" + file.getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(config.a_4));
                body.write(Files.readAllBytes(file.toPath()));
                body.write("\r\n".getBytes(config.a_4));
            }
            if (!files.isEmpty()) {
                body.write(("--" + BOUNDARY + "--\r\n").getBytes(config.a_4));
            }
            return send("POST", url.toString(), headers, "multipart/form-data; boundary=" + BOUNDARY,
                    files.isEmpty() ? null : body.toByteArray());
        } catch (Exception e) {
            throw HttpRequester.<RuntimeException>sneaky(e);
        }
    }

    /** The response object for a connection. */
    protected HttpResponse b(HttpURLConnection conn) throws IOException {
        return new HttpResponse(conn.getResponseCode());
    }

    /** The form body of an object. */
    protected String c(Object body) throws UnsupportedEncodingException, IllegalAccessException {
        return FormEncoder.a(body, new FormEncoder.ValueFormatter());
    }

    private String url(String path, Map<String, Object> params) throws UnsupportedEncodingException, IllegalAccessException {
        String query = params == null ? "" : FormEncoder.a(params, new FormEncoder.ValueFormatter());
        return "http://" + config.c_3 + ":" + config.d + "/" + config.b + (path == null ? "" : path)
                + (query.isEmpty() ? "" : "?" + query.substring(1));
    }

    private RestResult send(String method, String url, Map<String, String> headers, String type, byte[] body) throws IOException {
        if (c) {
            Log.d("AndRestful", method + " " + url);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(config.f);
        conn.setReadTimeout(config.e);
        conn.setRequestProperty("Content-Type", type);
        conn.setRequestProperty("Charset", config.a_4);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        if (body != null) {
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
        }
        HttpResponse response = b(conn);
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
        }
        response.text = text.toString(config.a_4);
        for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
            if (header.getKey() != null && !header.getValue().isEmpty()) {
                response.headers.put(header.getKey(), header.getValue().get(0));
            }
        }
        if (c) {
            Log.d("AndRestful", response.text);
        }
        return response.e();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable e) throws T {
        throw (T) e;
    }

    /** The reply: e() checks it and returns it parsed. */
    public class HttpResponse {
        private final int status;
        String text;
        final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        public HttpResponse(int status) {
            this.status = status;
        }

        /** The parsed reply; throws RestException when the server reports a failure. */
        public RestResult e() {
            if (status != HttpURLConnection.HTTP_OK) {
                throw new RestException("HTTP " + status);
            }
            RestResult result = new RestResult(text, headers, config);
            result.e();
            return result;
        }
    }
}
