/*
 * Settings page for logged-in users with three rows: a reminder toggle, a link to password change,
 * and a cache row showing the current cache size. The toggle starts from mSettings.d() and is
 * written back through mSettings.a on each click. Clearing the cache runs ClearCacheTask, whose
 * e() measures the size again so the row shows the new value.
 */
package com.yx.worker.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.view.View;

import com.andframe.annotation.MustLogined;
import com.andframe.annotation.inject.Inject;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindViewModule;
import com.andframe.application.AfAppSettings;
import com.andframe.feature.AfIntent;
import com.andframe.module.ToggleRowModule;
import com.andframe.task.AfHandlerTask;
import com.valnora.activity.BaseActivity;
import com.valnora.annotation.BindTitle;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.valnora.c.BaseApplication;
import com.yx.worker.R;

@MustLogined(UserLoginActivity.class)
@BindLayout(R.layout.activity_app_settings)
@BindTitle(R.string.activity_app_settings)
@StatusBarPaddingType(Toolbar.class)
public class AppSettingsActivity extends BaseActivity implements View.OnClickListener {

    @Inject
    private AfAppSettings mSettings = null;

    @BindViewModule(R.id.settings_remind_lyt)
    private ToggleRowModule mRemindToggle = null;

    /**
     * Last measured cache size in bytes. A click on the cache row starts clearing only while this
     * is above zero.
     */
    private long mCacheSize;

    @Override
    protected void a(Bundle bundle, AfIntent intent) {
        super.a(bundle, intent);
        mRemindToggle.a(mSettings.d());
        mRemindToggle.a(this);
        showCacheSize();
    }

    private void showCacheSize() {
        mCacheSize = BaseApplication.instance().caches().size();
        // Formats the byte count with a size unit for the device locale.
        String sizeTxt = Formatter.formatFileSize(this, mCacheSize);
        a(R.id.settings_caches).a_(sizeTxt);
    }

    @Override
    @BindClick({R.id.settings_remind_lyt, R.id.settings_password_lyt, R.id.settings_caches_lyt})
    public void onClick(View view) {
        if (view.getId() == R.id.settings_remind_lyt) {
            // The toggle's current state is saved each time its row is clicked.
            mSettings.a(mRemindToggle.a());
        } else if (view.getId() == R.id.settings_password_lyt) {
            a(UserChangePwdActivity.class);
        } else if (view.getId() == R.id.settings_caches_lyt
                && mCacheSize > 0) {
            a(new ClearCacheTask());
        }
    }

    public class ClearCacheTask extends AfHandlerTask {

        @Override
        protected boolean c() {
            AppSettingsActivity.this.c("正在清除缓存...");
            return super.c();
        }

        @Override
        protected void f() {
            // Clears the shared cache of BaseApplication. mCacheSize is updated only when e()
            // calls showCacheSize.
            BaseApplication.instance().caches().clear();
        }

        @Override
        protected void e() {
            AppSettingsActivity.this.o();
            AppSettingsActivity.this.b("清除缓存成功");
            showCacheSize();
        }
    }
}
