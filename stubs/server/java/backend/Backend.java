// Backend stand-in: a small in-memory HTTP server answering the app's API calls (not the real service).
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Listens on 127.0.0.1: POST /api/android.ashx (and the long poll /api/android-r.ashx) dispatch on
 * $c and $m, GET /Images/... serves uploaded files, GET /Article?Id= shows an article page.
 * Start it with {@link #start(int)} and end it with {@link #stop()}; every instance has its own data.
 */
public class Backend {

    public static final String SEED = "stubs/server/seed.json";

    interface Api {
        Object call(Req r) throws Exception;
    }

    /** A failure whose message the app shows. */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    final Store store;
    final Map<String, Api> apis = new HashMap<>();
    /** How long Message.GetNewMessage waits for a new message, under the app's 60 s read time-out. */
    long pollMillis = 25000;
    boolean stopped;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private Backend(int port, String seed) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = new Store("http://127.0.0.1:" + http.getAddress().getPort(), seed);
        Accounts.register(this);
        Market.register(this);
        Work.register(this);
        Content.register(this);
        http.createContext("/api/", this::api);
        http.createContext("/Images/", ex -> file(ex));
        http.createContext("/Article", ex -> page(ex));
        http.setExecutor(pool);
    }

    /** Starts a server on the given port (0 picks a free one) with the seed file at its default path. */
    public static Backend start(int port) throws IOException {
        return start(port, SEED);
    }

    public static Backend start(int port, String seed) throws IOException {
        Backend backend = new Backend(port, seed);
        backend.http.start();
        return backend;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Stops listening and wakes waiting long polls. */
    public void stop() {
        synchronized (store) {
            stopped = true;
            store.notifyAll();
        }
        http.stop(1);
        pool.shutdownNow();
    }

    /** Ends every login, as expired logins end: the next call with an old token is asked to log in again. */
    public void expireLogins() {
        synchronized (store) {
            store.tokens.clear();
        }
    }

    /** The verification code the stand-in SMS gateway last sent to the mobile, or null. */
    public String sentCode(String mobile) {
        synchronized (store) {
            return store.codes.get(mobile);
        }
    }

    /** Arguments: [port [seed file]]; the port may also come from -Dserver.port. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("server.port", 4321);
        Backend backend = start(port, args.length > 1 ? args[1] : SEED);
        System.out.println("Backend stand-in listening on " + backend.store.base);
    }

    void on(String c, String m, Api api) {
        apis.put(c + "." + m, api);
    }

    private void api(HttpExchange ex) throws IOException {
        Req r = new Req(store, ex);
        String m = String.valueOf(r.raw("$m"));
        boolean open = m.endsWith("$OPEN");
        Api api = apis.get(r.raw("$c") + "." + (open ? m.substring(0, m.length() - 5) : m));
        if (api == null) {
            send(ex, 404, "text/plain", "no such API");
            return;
        }
        JsonObject out = new JsonObject();
        synchronized (store) {
            try {
                if (!open) {
                    r.user();
                }
                Object data = api.call(r);
                out.addProperty("success", true);
                out.addProperty("msg", "");
                if (data instanceof Req.Paged) {
                    out.addProperty("total", ((Req.Paged) data).total);
                    data = ((Req.Paged) data).list;
                }
                out.add("data", store.gson.toJsonTree(data));
            } catch (Fail e) {
                out.addProperty("success", false);
                out.addProperty("msg", e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                out.addProperty("success", false);
                out.addProperty("msg", "服务器错误：" + e);
            }
        }
        if (r.newToken != null) {
            ex.getResponseHeaders().add("Set-Cookie", "token=" + r.newToken);
        }
        send(ex, 200, "application/json; charset=utf-8", store.gson.toJson(out));
    }

    /** Uploaded files by name; the app's thumbnail suffixes name the same file. */
    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/Images/".length()).replace("@400w_400h_90Q.jpg", "");
        byte[] data;
        synchronized (store) {
            data = store.fileData(name);
        }
        if (data == null) {
            send(ex, 404, "text/plain", "not found");
        } else {
            String type = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : "image/jpeg";
            send(ex, 200, type, data);
        }
    }

    private void page(HttpExchange ex) throws IOException {
        String html;
        synchronized (store) {
            html = store.articlePage(new Req(store, ex).str("Id"));
        }
        if (html == null) {
            send(ex, 404, "text/plain", "not found");
        } else {
            send(ex, 200, "text/html; charset=utf-8", html);
        }
    }

    private static void send(HttpExchange ex, int status, String type, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
