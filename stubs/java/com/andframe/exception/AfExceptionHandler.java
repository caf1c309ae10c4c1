/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.exception;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.andframe.application.ActivityStack;
import com.andframe.application.AfApplication;

import java.io.PrintWriter;
import java.io.StringWriter;

/** The exception reporter: the application's k() makes the instance that the static helpers report to. */
public class AfExceptionHandler {

    private static AfExceptionHandler reporter;

    /** Whether a report is shown on the current activity outside debug mode too. */
    public boolean mShowDialog = true;

    /** Reports a handled exception. */
    public static void c(Throwable e, String remark) {
        StringWriter trace = new StringWriter();
        e.printStackTrace(new PrintWriter(trace));
        reporter().a(e, remark + "\r\n" + trace, remark);
    }

    /** Reports a problem that has no exception. */
    public static void a(String message, String remark) {
        c(new AfException(message), remark);
    }

    /** The text to show the user: the prefix and the cause. */
    public static String b(Throwable e, String prefix) {
        String message = e == null ? null : e.getMessage();
        return message == null || message.isEmpty() ? prefix : prefix.isEmpty() ? message : prefix + "：" + message;
    }

    private static synchronized AfExceptionHandler reporter() {
        if (reporter == null) {
            AfApplication app = AfApplication.a();
            reporter = app == null ? new AfExceptionHandler() : app.k();
        }
        return reporter;
    }

    /** Logs the report and shows it in a dialog on the current activity (outside debug mode only when mShowDialog). */
    protected void a(Throwable e, String content, String title) {
        Log.e(title, content);
        AfApplication app = AfApplication.a();
        final Activity activity = ActivityStack.get().a();
        if (activity != null && (mShowDialog || app != null && app.d())) {
            activity.runOnUiThread(() -> {
                if (!activity.isFinishing()) {
                    new AlertDialog.Builder(activity).setTitle(title).setMessage(content).show();
                }
            });
        }
    }
}
