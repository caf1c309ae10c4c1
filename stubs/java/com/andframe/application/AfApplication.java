/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.application;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.andframe.exception.AfExceptionHandler;

/** The application base: the static instance, settings from the manifest's meta-data, and the hooks the app overrides. */
public class AfApplication extends Application {

    private static AfApplication instance;

    public AfApplication() {
        instance = this;
        registerActivityLifecycleCallbacks(ActivityStack.create());
    }

    public static AfApplication a() {
        return instance;
    }

    /** The manifest's {@code <meta-data android:name=key>} value, or def when it is absent. */
    public String a(String key, String def) {
        try {
            Bundle data = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = data == null ? null : data.get(key);
            return value == null ? def : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return def;
        }
    }

    /** Debug mode. */
    public boolean d() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The app's display name. */
    public String e() {
        return getApplicationInfo().loadLabel(getPackageManager()).toString();
    }

    /** The version code. */
    @SuppressWarnings("deprecation")
    public int f() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Whether a user is logged in (pages marked MustLogined ask this). */
    public boolean j() {
        return false;
    }

    /** The exception reporter. */
    public AfExceptionHandler k() {
        return new AfExceptionHandler();
    }

    /** The settings object. */
    public AfAppSettings m() {
        return new AfAppSettings(this);
    }

    /** The view query of pages, rows and modules; the app may return its own subclass. */
    public com.andframe.impl.DefaultViewQuery newViewQuery(com.andframe.api.query.ViewRoot root) {
        return new com.andframe.impl.DefaultViewQuery(root);
    }

    /** The pull-to-refresh layout of list and load pages; null leaves them without one. */
    public com.andframe.api.refresh.RefreshLayouter newRefreshLayouter(android.content.Context context) {
        return null;
    }
}
