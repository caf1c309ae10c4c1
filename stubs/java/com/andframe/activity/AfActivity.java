/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.andframe.annotation.inject.InjectInit;
import com.andframe.annotation.lifecycle.OnResume;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.api.pager.AfPager;
import com.andframe.exception.AfException;
import com.andframe.feature.AfIntent;
import com.andframe.impl.Binder;
import com.andframe.impl.pager.Progress;
import com.andframe.util.reflect.AnnotationUtil;

/**
 * The base activity. onCreate: the @BindLayout layout, the extras and @Inject fields, the
 * @InjectInit methods, the views, modules and clicks, the @MustLogined check (no user: the login
 * page opens and this one finishes), then a(Bundle, AfIntent) and onViewCreated().
 */
public class AfActivity extends FragmentActivity implements AfPager {

    private final Progress progress = new Progress();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BindLayout layout = AnnotationUtil.getAnnotation(getClass(), AfActivity.class, BindLayout.class);
        if (layout != null) {
            setContentView(layout.value());
        }
        try {
            Binder.inject(this, getIntent().getExtras(), this);
            Binder.call(this, InjectInit.class);
        } catch (AfException e) {
            a((CharSequence) e.getMessage());
            finish();
            return;
        }
        Binder.bind(this, getView(), this);
        Class<? extends Activity> login = Binder.loginNeeded(this);
        if (login != null) {
            startActivity(new Intent(this, login));
            finish();
            return;
        }
        a(savedInstanceState, new AfIntent(getIntent()));
        onViewCreated();
    }

    /** The activity is created and bound. */
    protected void a(Bundle savedInstanceState, AfIntent intent) {
    }

    /** The views are ready, after a(Bundle, AfIntent). */
    protected void onViewCreated() {
    }

    /** The result of a page started for a result; data is never null. */
    protected void a(AfIntent data, int requestCode, int resultCode) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        a(new AfIntent(data), requestCode, resultCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Binder.call(this, OnResume.class);
    }

    @Override
    protected void onDestroy() {
        progress.hide();
        super.onDestroy();
    }

    /** The content frame. */
    @Override
    public View getView() {
        return findViewById(android.R.id.content);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity m() {
        return this;
    }

    /** Whether the activity is finishing or gone. */
    public boolean l() {
        return isFinishing() || isDestroyed();
    }

    @Override
    public void c(String message) {
        progress.show(this, message);
    }

    @Override
    public void d(String message) {
        progress.text(message);
    }

    @Override
    public void o() {
        progress.hide();
    }
}
