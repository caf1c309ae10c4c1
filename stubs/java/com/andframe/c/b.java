/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.c;

import android.content.Context;

/** App settings: the one persisted "notify" flag. */
public class b {

    private static b settings;

    protected b(Context context) {
    }

    /** The settings object the application builds with m(). */
    public static synchronized b c() {
        if (settings == null) {
            settings = a.a().m();
        }
        return settings;
    }

    /** Whether new messages are notified (with sound). */
    public boolean d() {
        return com.andframe.d.c.a("AppSettings").a("notify", true);
    }

    public void a(boolean notify) {
        com.andframe.d.c.a("AppSettings").a("notify", (Object) notify);
    }
}
