/*
 * Declares the agreement page only through its annotations: layout, title and toolbar status-bar
 * padding, with no code of its own.
 */
package com.yx.worker.activity;

import android.support.v7.widget.Toolbar;

import com.andframe.annotation.pager.BindLayout;
import com.valnora.activity.BaseActivity;
import com.valnora.annotation.BindTitle;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.yx.worker.R;

@BindLayout(R.layout.activity_app_agreement)
@BindTitle(R.string.activity_app_agreement)
@StatusBarPaddingType(Toolbar.class)
public class AppAgreementActivity extends BaseActivity {
}
