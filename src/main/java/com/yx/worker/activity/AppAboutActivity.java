/*
 * Shows an about page with the version number from App.get().f(), and a row that opens the
 * agreement page.
 */
package com.yx.worker.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindClick;
import com.andframe.feature.AfIntent;
import com.valnora.activity.BaseActivity;
import com.valnora.annotation.BindTitle;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.yx.worker.R;
import com.yx.worker.application.App;

@BindLayout(R.layout.activity_app_about)
@BindTitle(R.string.activity_app_about)
@StatusBarPaddingType(Toolbar.class)
public class AppAboutActivity extends BaseActivity {
    @Override
    protected void a(Bundle bundle, AfIntent intent) {
        super.a(bundle, intent);

        // The integer is put straight into the text, so a value of 12 shows as Android V12
        // followed by the suffix.
        int versionCode = App.get().f();
        a(R.id.about_current_version).a_("Android V" + versionCode + " 版本");

    }

    @BindClick(R.id.about_agreement)
    protected void onAgreementClick(View view) {
        a(AppAgreementActivity.class);
    }
}
