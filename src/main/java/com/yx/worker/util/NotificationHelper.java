/*
 * Builds and posts notifications through one shared NotificationManager, which the static
 * initializer fetches from App.get() when the class loads. buildNotification maps its arguments
 * onto a NotificationCompat builder that cancels the notification on tap. It adds a large icon and
 * a tap intent only when they are given, and picks sound or vibration by AfAppSettings.c().d().
 * show stamps the current time and posts under the given id.
 */
package com.yx.worker.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;

import com.andframe.application.AfAppSettings;
import com.andframe.application.AfApplication;
import com.yx.worker.R;
import com.yx.worker.application.App;

public class NotificationHelper {

    private static NotificationManager notificationManager = null;

    static {
        initManager(App.get());
    }

    public static void initManager(Context context) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    public static Notification buildNotification(int iconRes, Bitmap bitmap, String title, String subtext, String content, Intent intent) {
        Context context = AfApplication.a();
        NotificationCompat.Builder b = new NotificationCompat.Builder(context);
        b.setTicker(title);
        // The title argument becomes only the ticker, while subtext is shown as the content title.
        b.setContentTitle(subtext);
        b.setContentText(content);
        b.setSmallIcon(iconRes);
        b.setAutoCancel(true);
        if (bitmap != null) {
            b.setLargeIcon(bitmap);
        }
        if (intent != null) {
            // Request code 0 with FLAG_UPDATE_CURRENT means that, for intents equal apart from
            // extras, a later call replaces the extras held by earlier notifications.
            b.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        if (AfAppSettings.c().d()) {
            b.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
        } else {
            b.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        }
        return b.build();
    }

    public static Notification buildAppNotification(String subtext, Intent intent) {
        // The text becomes both title and content, and the subtext slot takes
        // AfApplication.a().e(). It uses the launcher icon and no large image.
        return buildNotification(R.mipmap.ic_launcher, null, subtext, AfApplication.a().e(), subtext, intent);
    }

    public static void show(Notification notification, int id) {
        notification.when = System.currentTimeMillis();
        // Posting with an id already in use replaces that notification.
        notificationManager.notify(id, notification);
    }

    public static void cancelAll() {
        notificationManager.cancelAll();
    }

}
