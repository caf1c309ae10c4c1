package com.yx.worker.activity;

import static com.yx.worker.AppHarness.call;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.yx.worker.AppHarness;
import com.yx.worker.application.App;

import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.net.URLEncoder;

/** The market's other side for the tests: workers with a service, jobs, and finding views by text. */
public final class Market {

    private Market() {
    }

    public static String token() {
        return App.get().getLoginUser().Token;
    }

    /** A user whose work place is (lng, lat) and who offers a service of the profession; answers the token. */
    public static String worker(String mobile, String profession, int price, String unit, String description,
                                double lng, double lat) throws IOException {
        String token = AppHarness.register(mobile, "pw1234");
        call(token, "User", "Update", "WorkPlace=" + enc("地点" + mobile) + "&WorkPlaceBaiduLngLat=" + enc("POINT (" + lng + " " + lat + ")"));
        service(token, profession, price, unit, description);
        return token;
    }

    public static String service(String token, String profession, int price, String unit, String description) throws IOException {
        return call(token, "Service", "Save", "ProfessionId=" + profession + "&Price=" + price + "&PriceUnit=" + enc(unit)
                + "&Description=" + enc(description)).get("data").getAsString();
    }

    /** A job of the token's user, tomorrow, for two workers at 300 元每人每天; answers its Id. */
    public static String job(String token, String profession, String place, String description, double lng, double lat) throws IOException {
        return call(token, "Job", "Save", "JobTime=" + enc(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new java.util.Date(System.currentTimeMillis() + 86400000L))) + "&Price=300&PriceUnit=" + enc("每人每天")
                + "&ProfessionId=" + profession + "&WorkerCount=2&WorkPlace=" + enc(place) + "&Description=" + enc(description)
                + "&BaiduLngLat=" + enc("POINT (" + lng + " " + lat + ")")).get("data").getAsString();
    }

    /** The worker's reservation of the job at that price; answers its Id. */
    public static String reserve(String worker, String job, int price, String unit) throws IOException {
        return call(worker, "JobReserve", "ReserviceByWorker", "jobId=" + job + "&price=" + price + "&priceUnit=" + enc(unit))
                .getAsJsonObject("data").get("Id").getAsString();
    }

    /** The employer's invitation of the worker (by Id) to the job; answers its Id. */
    public static String invite(String employer, String workerId, String job) throws IOException {
        return call(employer, "JobReserve", "ReserviceByEmployer", "workerId=" + workerId + "&jobId=" + job)
                .getAsJsonObject("data").get("Id").getAsString();
    }

    public static String enc(String text) throws IOException {
        return URLEncoder.encode(text, "UTF-8");
    }

    /** Clicks the view showing text, or its nearest clickable parent or list row; fails when none shows it. */
    public static void tap(View root, String text) {
        View view = text(root, text);
        org.junit.Assert.assertNotNull("no view shows " + text, view);
        while (!view.isClickable() && !(view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AbsListView) {
            AbsListView list = (AbsListView) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
    }

    /** Chooses an item of the list dialog shown last. */
    public static void choose(int item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /** Waits for a dialog other than the progress dialog to show. */
    public static void awaitDialog() {
        AppHarness.await("a dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog)
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /** Presses the right-hand button of the dialog shown last; answers its message. */
    public static String confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = String.valueOf(shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    /** Clicks a view bound with @BindClick once more, after the binding's one-second guard. */
    public static void clickAgain(View view) {
        Deal.pause();
        view.performClick();
    }

    public static String label(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of the visible views with this id under root, in layout order. */
    public static java.util.List<String> texts(View root, int id) {
        java.util.List<String> found = new java.util.ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (root.getId() == id && root instanceof TextView) {
            found.add(((TextView) root).getText().toString());
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(texts(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }

    /** The visible view under root whose text is text, or null. */
    public static View text(View root, String text) {
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
