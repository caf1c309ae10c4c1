package com.valnora.c;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.andframe.AndFrame;
import com.andframe.task.AfHandlerTask;

/**
 * The update service: fetchInfo(trigger) fetches the newest version's info from the server; a newer
 * version than the installed one is offered in a dialog on the current page.
 */
public abstract class UpdateService {

    private final Context context;

    public UpdateService(Context context) {
        this.context = context;
    }

    /** The newest version's info, fetched on a background thread; trigger names what asked. */
    protected abstract UpdateInfo fetchInfo(String trigger);

    /** Checks in the background, as the app starts. */
    public void check() {
        AndFrame.b().a(new AfHandlerTask() {
            private UpdateInfo info;

            @Override
            protected void f() {
                info = UpdateService.this.fetchInfo("start");
            }

            @Override
            protected void e() {
                if (k() && info != null && isNewer(info.serviceVersion, versionName())) {
                    offer(info);
                }
            }
        });
    }

    private void offer(final UpdateInfo info) {
        final Activity activity = AndFrame.a().a();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + info.serviceVersion)
                .setMessage(info.updateDescribe)
                .setNegativeButton("以后再说", null);
        if (!TextUtils.isEmpty(info.downloadUrl)) {
            dialog.setPositiveButton("下载", (d, which) -> activity.startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(info.downloadUrl))));
        }
        dialog.show();
    }

    private String versionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Whether version is above current, comparing the dotted numbers in turn. */
    static boolean isNewer(String version, String current) {
        String[] newer = String.valueOf(version).split("\\."), older = String.valueOf(current).split("\\.");
        for (int i = 0; i < Math.max(newer.length, older.length); i++) {
            long one = i < newer.length ? number(newer[i]) : 0, other = i < older.length ? number(older[i]) : 0;
            if (one != other) {
                return one > other;
            }
        }
        return false;
    }

    private static long number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /** The server's update info (the reply of the app-update call). */
    public static class UpdateInfo {
        /** The newest version name, such as 1.0.2. */
        public String serviceVersion;
        public String updateDescribe;
        public String downloadUrl;
    }
}
