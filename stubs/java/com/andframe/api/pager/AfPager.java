/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.api.pager;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.andframe.AndFrame;
import com.andframe.api.pager.Pager;
import com.andframe.exception.AfExceptionHandler;
import com.andframe.feature.AfIntent;
import com.andframe.task.AfTask;
import com.andframe.task.ParamTask;
import com.andframe.task.TwoParamTask;

/**
 * A page (activity or fragment): toasts, the progress dialog, tasks, starting pages and setting
 * the result. Extras are given as key, value pairs; objects travel as JSON.
 */
public interface AfPager extends Pager {

    /** The key of the fragment class that AfFragmentActivity shows. */
    String EXTRA_FRAGMENT = "com.andframe.EXTRA_FRAGMENT";

    /** The activity of the page. */
    Activity m();

    /** Shows the progress dialog with this message. */
    void c(String message);

    /** Changes the message of the progress dialog. */
    void d(String message);

    /** Hides the progress dialog. */
    void o();

    void startActivity(Intent intent);

    default void a(CharSequence text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    default void b(CharSequence text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
    }

    /** Toasts the failure: the prefix and its cause. */
    default void a(String prefix, Throwable e) {
        a((CharSequence) AfExceptionHandler.b(e, prefix));
    }

    default <T extends AfTask> T a(T task) {
        return AndFrame.b().a(task);
    }

    default void a(Object param, ParamTask.ParamCallback callback) {
        a(new ParamTask(param, callback));
    }

    default void a(Object first, Object second, TwoParamTask.TwoParamCallback callback) {
        a(new TwoParamTask(first, second, callback));
    }

    /** The intent to start target with the key, value pairs as extras. */
    static AfIntent intent(AfPager pager, Class<?> target, Object... extras) {
        AfIntent intent = new AfIntent(pager.getContext(), target);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.a(String.valueOf(extras[i]), extras[i + 1]);
        }
        return intent;
    }

    /** Starts the intent, for a result when requestCode is not negative; from a fragment the result comes back to it. */
    static void start(AfPager pager, Intent intent, int requestCode) {
        if (pager instanceof Fragment) {
            ((Fragment) pager).startActivityForResult(intent, requestCode);
        } else {
            pager.m().startActivityForResult(intent, requestCode);
        }
    }

    default void a(Class<? extends Activity> target) {
        a(target, new Object[0]);
    }

    default void a(Class<? extends Activity> target, Object[] extras) {
        start(this, intent(this, target, extras), -1);
    }

    default void a(Class<? extends Activity> target, String key, Object... rest) {
        Object[] extras = new Object[rest.length + 1];
        extras[0] = key;
        System.arraycopy(rest, 0, extras, 1, rest.length);
        a(target, extras);
    }

    default void a(Class<? extends Activity> target, int requestCode, Object... extras) {
        start(this, intent(this, target, extras), requestCode);
    }

    /** Opens the fragment in AfFragmentActivity with the extras as its arguments. */
    default void b(Class<? extends Fragment> target) {
        b(target, new Object[0]);
    }

    default void b(Class<? extends Fragment> target, Object... extras) {
        AfIntent intent = intent(this, com.andframe.activity.AfFragmentActivity.class, extras);
        intent.putExtra(EXTRA_FRAGMENT, target.getName());
        start(this, intent, -1);
    }

    /** Sets the result OK with the key, value pairs as extras. */
    default void a(String key, Object value, Object... more) {
        Object[] extras = new Object[more.length + 2];
        extras[0] = key;
        extras[1] = value;
        System.arraycopy(more, 0, extras, 2, more.length);
        m().setResult(Activity.RESULT_OK, intent(this, m().getClass(), extras));
    }
}
