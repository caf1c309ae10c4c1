/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.application;

import android.content.Context;

import com.andframe.cache.NamedCache;

/** App settings: the one persisted "notify" flag. */
public class AfAppSettings {

    private static AfAppSettings settings;

    protected AfAppSettings(Context context) {
    }

    /** The settings object the application builds with m(). */
    public static synchronized AfAppSettings c() {
        if (settings == null) {
            settings = AfApplication.a().m();
        }
        return settings;
    }

    /** Whether new messages are notified (with sound). */
    public boolean d() {
        return NamedCache.a("AppSettings").a("notify", true);
    }

    public void a(boolean notify) {
        NamedCache.a("AppSettings").a("notify", (Object) notify);
    }
}
