/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** JSON on Gson, with dates as the backend writes them. */
public class JsonUtil {

    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final Pattern MILLIS = Pattern.compile("^-?\\d+$|Date\\((-?\\d+)");

    private static final Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new TypeAdapter<Date>() {
        @Override
        public void write(JsonWriter out, Date value) throws IOException {
            out.value(value == null ? null : new SimpleDateFormat(FORMAT).format(value));
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            return parseDate(in.nextString());
        }
    }).create();

    /** A date in "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", epoch milliseconds or "Date(ms+zone)" form. */
    private static Date parseDate(String text) throws IOException {
        text = text.trim();
        if (text.isEmpty()) {
            return null;
        }
        Matcher matcher = MILLIS.matcher(text);
        if (matcher.find()) {
            return new Date(Long.parseLong(matcher.group(1) != null ? matcher.group(1) : matcher.group()));
        }
        try {
            return new SimpleDateFormat(text.length() > 10 ? FORMAT : "yyyy-MM-dd").parse(text);
        } catch (ParseException e) {
            throw new IOException("date: " + text, e);
        }
    }

    /** Converts by way of JSON: copies a model into another class, or clones it. */
    public static <T> T b(Object from, Class<T> to) {
        return gson.fromJson(toTree(from, from == null ? Object.class : from.getClass()), to);
    }

    /** The JSON of the value; an anonymous subclass is written as its named superclass. */
    public static String toJson(Object value) {
        return gson.toJson(toTree(value, value == null ? Object.class : value.getClass()));
    }

    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    private static JsonElement toTree(Object value, Class<?> type) {
        while (type.isAnonymousClass()) {
            type = type.getSuperclass();
        }
        return gson.toJsonTree(value, type);
    }
}
