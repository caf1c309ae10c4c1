/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.e;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.andframe.c.ActivityStack;

import java.io.PrintWriter;
import java.io.StringWriter;

/** The exception reporter: the application's k() makes the instance that the static helpers report to. */
public class b {

    private static b reporter;

    /** Whether a report is shown on the current activity outside debug mode too. */
    public boolean a_4 = true;

    /** Reports a handled exception. */
    public static void c(Throwable e, String remark) {
        StringWriter trace = new StringWriter();
        e.printStackTrace(new PrintWriter(trace));
        reporter().a(e, remark + "\r\n" + trace, remark);
    }

    /** Reports a problem that has no exception. */
    public static void a(String message, String remark) {
        c(new h(message), remark);
    }

    /** The text to show the user: the prefix and the cause. */
    public static String b(Throwable e, String prefix) {
        String message = e == null ? null : e.getMessage();
        return message == null || message.isEmpty() ? prefix : prefix.isEmpty() ? message : prefix + "：" + message;
    }

    private static synchronized b reporter() {
        if (reporter == null) {
            com.andframe.c.a app = com.andframe.c.a.a();
            reporter = app == null ? new b() : app.k();
        }
        return reporter;
    }

    /** Logs the report and shows it in a dialog on the current activity (outside debug mode only when a_4). */
    protected void a(Throwable e, String content, String title) {
        Log.e(title, content);
        com.andframe.c.a app = com.andframe.c.a.a();
        final Activity activity = ActivityStack.get().a();
        if (activity != null && (a_4 || app != null && app.d())) {
            activity.runOnUiThread(() -> {
                if (!activity.isFinishing()) {
                    new AlertDialog.Builder(activity).setTitle(title).setMessage(content).show();
                }
            });
        }
    }
}
