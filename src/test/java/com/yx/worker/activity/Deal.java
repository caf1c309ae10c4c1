package com.yx.worker.activity;

import static com.yx.worker.AppHarness.call;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.andframe.impl.pager.ListPager;
import com.andframe.impl.pager.StatusPager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.yx.worker.AppHarness;
import com.yx.worker.application.App;

import org.robolectric.Robolectric;

import java.io.IOException;

/**
 * The order screens' set-up: an employer's job (木工, two workers) that a worker reserved and the
 * employer accepted, so that it has an order; and the steps between screens.
 */
final class Deal {

    /** A user: the token and the id. */
    static final class Who {
        final String token, id;

        Who(String token, String id) {
            this.token = token;
            this.id = id;
        }
    }

    final Who employer, worker;
    final String job, order;

    Deal(Who employer, Who worker) throws IOException {
        this(employer, worker, job(employer.token));
    }

    /** The order of the worker for the employer's job. */
    Deal(Who employer, Who worker, String job) throws IOException {
        this.employer = employer;
        this.worker = worker;
        this.job = job;
        String reserve = Market.reserve(worker.token, job, 200, "每人每天");
        order = call(employer.token, "JobReserve", "DealWidthByEmployerIdAndServiceId", "reserveId=" + reserve + "&accept=true")
                .getAsJsonObject("data").get("Id").getAsString();
    }

    static String job(String employer) throws IOException {
        return job(employer, "010-010");
    }

    static String job(String employer, String profession) throws IOException {
        return call(employer, "Job", "Save", "ProfessionId=" + profession + "&JobTime=2030-01-02 08:00:00&Price=200&PriceUnit=每人每天"
                + "&WorkerCount=2&WorkPlace=东城区和平里&Description=铺地板&BaiduLngLat=POINT (116.40 39.96)").get("data").getAsString();
    }

    /** The app logs in as a new user. */
    static Who app(String mobile) throws IOException {
        AppHarness.registerAndLogin(mobile, "pw1234");
        return new Who(App.get().getLoginUser().Token, App.get().getLoginUser().Id);
    }

    /** A new user acting on the server. */
    static Who user(String mobile) throws IOException {
        AppHarness.register(mobile, "pw1234");
        JsonObject u = AppHarness.serverLogin(mobile, "pw1234");
        return new Who(u.get("Token").getAsString(), u.get("Id").getAsString());
    }

    static JsonArray list(String token, String c, String m, String body) throws IOException {
        return call(token, c, m, body).getAsJsonArray("data");
    }

    /** Opens the screen and, for a loading page, waits for its load. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T page = Robolectric.buildActivity(type, intent).setup().get();
        if (page instanceof StatusPager) {
            AppHarness.await("load of " + type.getSimpleName(), () -> !((StatusPager) page).loadHelper().isLoading());
        }
        return page;
    }

    /** The screen that from started, opened with its intent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Hands the result of the finished screen back to the one that started it. */
    static void back(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** Taps the row of a list page. */
    static void tap(ListPager<?> page, int index) {
        AbsListView list = (AbsListView) page.loadHelper().viewer().b();
        int headers = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
        list.performItemClick(null, index + headers, 0);
    }

    /** Waits out the second that a click handler ignores further clicks for. */
    static void pause() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts on screen, each followed by '|'. */
    static String shown(Activity activity) {
        return shown(activity.getWindow());
    }

    static String shown(Dialog dialog) {
        return shown(dialog.getWindow());
    }

    private static String shown(Window window) {
        StringBuilder out = new StringBuilder();
        texts(window.getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof AbsListView) {
            AbsListView list = (AbsListView) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                texts(list.getAdapter().getView(i, null, list), out);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
