package com.yx.worker;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andframe.AndFrame;
import com.andframe.activity.AfFragmentActivity;
import com.andframe.api.pager.AfPager;
import com.andframe.feature.AfIntent;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yx.worker.application.App;
import com.yx.worker.task.LoginTask;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

import backend.Backend;

/**
 * What the tests share: the backend stand-in started in this JVM on the port the manifest names
 * (andrest.port),
 * waiting for the app's background work, and a second user who acts on the server directly.
 */
public final class AppHarness {

    public static Backend server;
    private static final Map<View, Long> clicks = new WeakHashMap<>();

    private AppHarness() {
    }

    public static Backend startServer() throws IOException {
        return startServer(Backend.SEED);
    }

    /** The server with another seed file, e.g. another app version. */
    public static Backend startServer(String seed) throws IOException {
        return server = Backend.start(port(), seed);
    }

    /** The server again, from the seed's text as edit changes it. */
    public static Backend restartServer(UnaryOperator<String> edit) throws IOException {
        File seed = File.createTempFile("seed", ".json");
        seed.deleteOnExit();
        String text = new String(Files.readAllBytes(Paths.get(Backend.SEED)), StandardCharsets.UTF_8);
        Files.write(seed.toPath(), edit.apply(text).getBytes(StandardCharsets.UTF_8));
        stopServer();
        return startServer(seed.getPath());
    }

    /** Has the server hand the JSON object that the API answers (or each row of its page) to edit before it goes out. */
    @SuppressWarnings("unchecked")
    public static void editAnswers(String api, Consumer<JsonObject> edit) throws ReflectiveOperationException {
        Field field = Backend.class.getDeclaredField("apis");
        field.setAccessible(true);
        Map<String, Object> apis = (Map<String, Object>) field.get(server);
        Object real = apis.get(api);
        Class<?> type = real.getClass().getInterfaces()[0];
        Method call = type.getDeclaredMethods()[0];
        call.setAccessible(true);
        apis.put(api, Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Object out = call.invoke(real, args);
            if (out instanceof JsonObject) {
                edit.accept((JsonObject) out);
            } else {
                Field rows = out.getClass().getDeclaredField("list");
                rows.setAccessible(true);
                ((List<JsonObject>) rows.get(out)).forEach(edit);
            }
            return out;
        }));
    }

    private static int port() {
        return Integer.parseInt(App.get().a("andrest.port", "4321"));
    }

    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** As a test's @Rule: the server runs during each test, and after it the app is logged out. */
    public static TestRule serverRule() {
        return new ExternalResource() {
            @Override
            protected void before() throws IOException {
                startServer();
            }

            @Override
            protected void after() {
                App.get().logout();
                stopServer();
            }
        };
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    public static void await(String what, BooleanSupplier condition) {
        if (!happens(15000, condition)) {
            fail("timed out waiting for " + what);
        }
    }

    /** Runs the main looper until the condition holds, for millis at most; answers whether it came to hold. */
    public static boolean happens(long millis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Types the text into the text view with that id. */
    public static void type(android.app.Activity activity, int id, String text) {
        ((android.widget.TextView) activity.findViewById(id)).setText(text);
    }

    private static long lastClick;

    /** Clicks the view with that id, a second after the last click (bound clicks take one a second). */
    public static void click(android.app.Activity activity, int id) {
        try {
            Thread.sleep(Math.max(0, lastClick + 1100 - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        lastClick = System.currentTimeMillis();
        activity.findViewById(id).performClick();
    }

    /** Types the text into the latest input dialog and presses its OK button; answers the dialog. */
    public static android.app.AlertDialog answer(String text) {
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    /** Presses the button of the latest dialog that shows this text, and lets its click run. */
    public static void press(String button) {
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        for (int which : new int[]{android.content.DialogInterface.BUTTON_POSITIVE, android.content.DialogInterface.BUTTON_NEGATIVE}) {
            if (button.contentEquals(dialog.getButton(which).getText())) {
                dialog.getButton(which).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the day in the latest date dialog and presses its OK button. */
    public static void pickDate(java.util.Calendar day) {
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH));
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the page that host started for a result, lets fill act on it, and hands its result back to host. */
    public static void resultOf(android.app.Activity host, Class<? extends android.app.Activity> page,
                                java.util.function.Consumer<android.app.Activity> fill) {
        android.content.Intent request = shadowOf(host).getNextStartedActivity();
        org.junit.Assert.assertEquals(page.getName(), request.getComponent().getClassName());
        android.app.Activity opened = org.robolectric.Robolectric.buildActivity(page, request).setup().get();
        fill.accept(opened);
        shadowOf(host).receiveResult(request, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }

    /** Puts a small picture in the app's Pictures folder, where the image picker finds it. */
    public static void picture(String name) throws IOException {
        java.io.File folder = App.get().getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        java.nio.file.Files.copy(java.nio.file.Paths.get("stubs/server/placeholder.png"), new java.io.File(folder, name).toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    /** Registers a user on the server, with the code its SMS stand-in sent; answers the token. */
    public static String register(String mobile, String password) throws IOException {
        call(null, "User", "SendVerificationCodeBeforeRegist$OPEN", "mobile=" + mobile);
        JsonObject user = call(null, "User", "Regist$OPEN", "username=" + mobile + "&password=" + password
                + "&nickname=N" + mobile + "&verifycode=" + server.sentCode(mobile)).getAsJsonObject("data");
        return user.get("Token").getAsString();
    }

    /** Logs in on the server directly; answers the user it holds (fails on a wrong password). */
    public static JsonObject serverLogin(String mobile, String password) throws IOException {
        return call(null, "User", "Login$OPEN", "username=" + mobile + "&password=" + password).getAsJsonObject("data");
    }

    /** Registers a user and logs the app in as that user through its own LoginTask; answers the user's token. */
    public static String registerAndLogin(String mobile, String password) throws IOException {
        String token = register(mobile, password);
        login(mobile, password);
        return token;
    }

    /** Logs the app in through its own LoginTask. */
    public static void login(String mobile, String password) {
        AndFrame.b().a(new LoginTask(mobile, password, null));
        await("login", () -> App.get().j());
    }

    /** Opens the fragment in AfFragmentActivity with the extras (key, value pairs), as a page's b(...) does. */
    public static AfFragmentActivity open(Class<? extends Fragment> fragment, Object... extras) {
        AfIntent intent = new AfIntent(App.get(), AfFragmentActivity.class);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.a(String.valueOf(extras[i]), extras[i + 1]);
        }
        intent.putExtra(AfPager.EXTRA_FRAGMENT, fragment.getName());
        AfFragmentActivity activity = Robolectric.buildActivity(AfFragmentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Starts, as the system would, the activity that from started last; fails when it started none. */
    public static Activity follow(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            fail("no activity started");
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The window of the activity. */
    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The texts of the shown TextViews (buttons included) under root, in tree order, one a line. */
    public static String shown(View root) {
        StringBuilder out = new StringBuilder();
        if (root.isShown() && root instanceof TextView && ((TextView) root).getText().length() > 0) {
            out.append(((TextView) root).getText()).append('\n');
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.append(shown(((ViewGroup) root).getChildAt(i)));
        }
        return out.toString();
    }

    /**
     * Clicks, once the screen has drawn its frames, the first shown view under root whose text is
     * text, or its nearest clickable ancestor; the same view again only a second later (the app drops
     * a second click within a second).
     */
    public static void click(View root, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View view = find(root, text);
        if (view == null) {
            fail("no shown \"" + text + "\" in:\n" + shown(root));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        long wait = clicks.getOrDefault(view, 0L) + 1000 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        view.performClick();
        clicks.put(view, System.currentTimeMillis());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap at (x, y) of target, which hands it to the view under the finger that takes it. */
    public static void tapAt(View target, float x, float y) {
        long now = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The first shown text view under root whose text is text; null when there is none. */
    public static View find(View root, String text) {
        if (root.isShown() && root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** One API call as the holder of token (null: none); fails on a failed reply. */
    public static JsonObject call(String token, String c, String m, String body) throws IOException {
        URL url = new URL("http://127.0.0.1:" + port() + "/api/android.ashx?$c=" + c + "&$m=" + URLEncoder.encode(m, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) {
            connection.setRequestProperty("token", token);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
        }
        JsonObject reply = JsonParser.parseString(text.toString("UTF-8")).getAsJsonObject();
        if (!reply.get("success").getAsBoolean()) {
            fail(c + "." + m + ": " + reply.get("msg"));
        }
        return reply;
    }
}
