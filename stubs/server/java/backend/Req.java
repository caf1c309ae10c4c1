// Backend stand-in: one request to the server, its merged parameters, caller and paging.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class Req {

    static class Paged {
        final List<?> list;
        final int total;

        Paged(List<?> list, int total) {
            this.list = list;
            this.total = total;
        }
    }

    final Store store;
    final HttpExchange ex;
    /** Query and body parameters, names compared without case. */
    final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    byte[] file;
    String fileName;
    String newToken;
    private final String token;
    private final double[] here;
    private Store.User user;

    Req(Store store, HttpExchange ex) throws IOException {
        this.store = store;
        this.ex = ex;
        form(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("boundary=")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim());
        } else {
            form(new String(body, StandardCharsets.UTF_8));
        }
        String t = ex.getRequestHeaders().getFirst("token");
        for (String c : String.valueOf(ex.getRequestHeaders().getFirst("Cookie")).split(";")) {
            if ((t == null || t.isEmpty()) && c.trim().startsWith("token=")) {
                t = c.trim().substring(6);
            }
        }
        token = t;
        here = position(ex);
    }

    /** Pairs split on '&' and the first '='; raw text, stray '%' and empty pairs are kept or skipped. */
    private void form(String text) {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
    }

    static String decode(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < text.length(); ) {
            char c = text.charAt(i);
            int hi = i + 2 < text.length() ? Character.digit(text.charAt(i + 1), 16) : -1;
            int lo = hi >= 0 ? Character.digit(text.charAt(i + 2), 16) : -1;
            if (c == '%' && lo >= 0) {
                out.write(hi * 16 + lo);
                i += 3;
            } else if (c == '+') {
                out.write(' ');
                i++;
            } else {
                int cp = text.codePointAt(i);
                out.writeBytes(new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8));
                i += Character.charCount(cp);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Form fields become parameters, the part with a filename is the uploaded file. */
    private void multipart(byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            if (filename != null) {
                fileName = new String(filename.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else if (name != null) {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    String raw(String key) {
        return params.get(key);
    }

    /** The value, or null when absent, empty or the text null. */
    String str(String key) {
        String v = params.get(key);
        return v == null || v.isEmpty() || v.equals("null") ? null : v;
    }

    String need(String key) {
        String v = str(key);
        if (v == null) {
            throw new Backend.Fail("缺少参数" + key);
        }
        return v;
    }

    int num(String key, int def) {
        String v = str(key);
        return v == null ? def : (int) Double.parseDouble(v.trim());
    }

    boolean bool(String key) {
        return "true".equalsIgnoreCase(str(key));
    }

    Date date(String key) {
        return store.parseDate(str(key));
    }

    /** The caller from the token header or cookie; a missing or unknown token asks for a new login. */
    Store.User user() {
        if (user == null) {
            user = token == null ? null : store.find(store.users, store.tokens.get(token));
            if (user == null) {
                throw new Backend.Fail("登录已过期，请重新登录");
            }
        }
        return user;
    }

    /** The caller's position from the latitude and longitude headers, as {lng, lat}, or null. */
    double[] here() {
        return here;
    }

    private static double[] position(HttpExchange ex) {
        try {
            return new double[]{Double.parseDouble(ex.getRequestHeaders().getFirst("longitude")),
                    Double.parseDouble(ex.getRequestHeaders().getFirst("latitude"))};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The page start..start+pagesize of the list, with its full size as total. */
    Paged page(List<?> all) {
        int start = Math.max(0, num("start", 0));
        int size = num("pagesize", 0);
        int end = size > 0 ? Math.min(all.size(), start + size) : all.size();
        return new Paged(start >= end ? new ArrayList<>() : new ArrayList<>(all.subList(start, end)), all.size());
    }

    /** Sets each field of the object whose name is a parameter; unparsable values are skipped. */
    <T> T bind(T target) {
        for (Class<?> c = target.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                String v = params.get(f.getName());
                if (v == null || Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())) {
                    continue;
                }
                try {
                    f.set(target, store.convert(v, f.getType()));
                } catch (RuntimeException | IllegalAccessException e) {
                    // a value the field cannot hold, such as an object's toString(), is left out
                }
            }
        }
        return target;
    }
}
