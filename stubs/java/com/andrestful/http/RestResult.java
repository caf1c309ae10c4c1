/* Stand-in for the AndRestful client (no registry serves it): written from the callers in this project. */
package com.andrestful.http;

import com.andframe.util.JsonUtil;
import com.andrestful.config.RestConfig;
import com.andrestful.exception.RestException;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/** A reply {success, msg, data, total}: the payload as a model, a list or a String. */
public class RestResult {

    private final String text;
    private final Map<String, String> headers;
    private final RestConfig config;
    private final JsonObject json;

    public RestResult(String text, Map<String, String> headers, RestConfig config) {
        this.text = text;
        this.headers = headers;
        this.config = config;
        try {
            json = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new RestException("服务器返回的数据无法解析");
        }
    }

    /** The reply headers (names in any case). */
    public Map<String, String> b() {
        return headers;
    }

    /** The raw reply. */
    public String d() {
        return text;
    }

    /** Throws RestException with the server's message unless the reply reports success. */
    public void e() {
        JsonElement success = json.get(config.j);
        if (success == null || !success.isJsonPrimitive() || !config.i.equals(success.getAsString())) {
            JsonElement message = json.get(config.l);
            throw new RestException(message == null || message.isJsonNull() ? "" : message.getAsString());
        }
    }

    public void checkResult() {
        e();
    }

    public <T> T a(Class<T> type) {
        return JsonUtil.fromJson(data(), type);
    }

    public <T> T parseModel(Class<T> type) {
        return a(type);
    }

    public <T> List<T> b(Class<T> type) {
        return JsonUtil.fromJson(data(), TypeToken.getParameterized(List.class, type).getType());
    }

    public <T> List<T> parseList(Class<T> type) {
        return b(type);
    }

    public String c() {
        JsonElement data = json.get(config.k);
        return data == null || data.isJsonNull() ? null : data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }

    public String parseString() {
        return c();
    }

    private String data() {
        JsonElement data = json.get(config.k);
        return data == null ? "null" : data.toString();
    }
}
