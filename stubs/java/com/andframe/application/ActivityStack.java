/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** The living activities, the last resumed on top; each application registers a new one for its activities. */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {

    private static ActivityStack current = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    /** The stack of the latest application. */
    public static ActivityStack get() {
        return current;
    }

    static ActivityStack create() {
        return current = new ActivityStack();
    }

    /** The current activity, or null. */
    public synchronized Activity a() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Whether an activity of that class is alive. */
    public synchronized boolean a(Class<? extends Activity> type) {
        for (Activity activity : activities) {
            if (activity.getClass() == type) {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle state) {
        activities.add(activity);
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
    }
}
