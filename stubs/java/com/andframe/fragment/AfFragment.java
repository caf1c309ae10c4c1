/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.andframe.AndFrame;
import com.andframe.activity.AfFragmentActivity;
import com.andframe.annotation.inject.InjectInit;
import com.andframe.annotation.lifecycle.OnResume;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.api.pager.AfPager;
import com.andframe.exception.AfException;
import com.andframe.feature.AfBundle;
import com.andframe.feature.AfIntent;
import com.andframe.feature.AfView;
import com.andframe.impl.Binder;
import com.andframe.impl.DefaultViewQuery;
import com.andframe.impl.pager.Progress;
import com.andframe.util.reflect.AnnotationUtil;

/**
 * The base fragment. onCreateView: the view from a(LayoutInflater, ViewGroup) (the @BindLayout
 * layout), the arguments and @Inject fields, the @InjectInit methods, the views, modules and
 * clicks; onViewCreated: the @MustLogined check (no user: the login page opens and the fragment's
 * own AfFragmentActivity finishes), then a(AfBundle, AfView) and onViewCreated().
 */
public class AfFragment extends Fragment implements AfPager {

    /** The content view. */
    protected View mRootView;
    /** The view query over the whole fragment. */
    protected DefaultViewQuery mViewQuery;
    private FrameLayout frame;
    private boolean failed;
    private final Progress progress = new Progress();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = a(inflater, container);
        frame = new FrameLayout(inflater.getContext());
        ViewGroup.LayoutParams params = mRootView.getLayoutParams();
        if (params != null) {
            frame.setLayoutParams(new ViewGroup.LayoutParams(params.width, params.height));
        }
        frame.addView(mRootView);
        mViewQuery = AndFrame.a(new Object[]{frame});
        try {
            // A fragment without arguments (a pager's page) takes the extras of its activity.
            Binder.inject(this, getArguments() != null ? getArguments() : getActivity().getIntent().getExtras(), inflater.getContext());
            Binder.call(this, InjectInit.class);
        } catch (AfException e) {
            failed = true;
            a((CharSequence) e.getMessage());
            return frame;
        }
        Binder.bind(this, frame, this);
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Class<? extends Activity> login = failed ? null : Binder.loginNeeded(this);
        if (login != null) {
            startActivity(new Intent(getContext(), login));
        }
        if (failed || login != null) {
            if (getActivity() instanceof AfFragmentActivity) {
                getActivity().finish();
            }
            return;
        }
        Bundle arguments = getArguments();
        a(new AfBundle(arguments == null ? new Bundle() : arguments), new AfView(mRootView));
        onViewCreated();
    }

    /** The content view: by default the @BindLayout layout. */
    protected View a(LayoutInflater inflater, ViewGroup container) {
        BindLayout layout = AnnotationUtil.getAnnotation(getClass(), AfFragment.class, BindLayout.class);
        return layout == null ? new FrameLayout(inflater.getContext()) : inflater.inflate(layout.value(), container, false);
    }

    /** The view is created and bound. */
    protected void a(AfBundle arguments, AfView view) {
    }

    /** The views are ready, after a(AfBundle, AfView). */
    protected void onViewCreated() {
    }

    /** The result of a page this fragment started for a result; data is never null. */
    protected void a(AfIntent data, int requestCode, int resultCode) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        a(new AfIntent(data), requestCode, resultCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        Binder.call(this, OnResume.class);
    }

    @Override
    public void onDestroy() {
        progress.hide();
        super.onDestroy();
    }

    @Override
    public View getView() {
        View view = super.getView();
        return view != null ? view : frame;
    }

    @Override
    public Activity m() {
        return getActivity();
    }

    @Override
    public void c(String message) {
        progress.show(getActivity(), message);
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
