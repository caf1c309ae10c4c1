/*
 * Builds the personal-centre screen: menu rows bound through ActionBinder to activities or
 * fragments, a header that reflects the login state, a pull-down effect and a cache-size row.
 * onViewCreated wires the menu, then passes the current login user through onUserLogin so the
 * header is correct before any event arrives. LoginChangedEvent and UserUpdatedEvent both end in
 * onUserUpdated, which sets the avatar, the name and the edit/logout views. Clearing the cache
 * runs in CacheClearTask, which rereads the size when it finishes.
 */
package com.yx.worker.finder;

import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ScrollView;

import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindLongClick;
import com.andframe.annotation.view.BindView;
import com.andframe.task.AfHandlerTask;
import com.andframe.widget.AfPullDownLayout;
import com.valnora.annotation.RegisterEventBus;
import com.valnora.annotation.statusbar.StatusBarPadding;
import com.valnora.c.BaseApplication;
import com.valnora.e.BaseFragment;
import com.valnora.f.ActionBinder;
import com.yx.worker.R;
import com.yx.worker.account.MineOrdersFragment;
import com.yx.worker.account.UserInfoFragment;
import com.yx.worker.activity.AppAboutActivity;
import com.yx.worker.activity.AppSettingsActivity;
import com.yx.worker.activity.ContactsActivity;
import com.yx.worker.activity.EvaluateForMeActivity;
import com.yx.worker.activity.EvaluateForOtherActivity;
import com.yx.worker.activity.HireRecordActivity;
import com.yx.worker.activity.HireSupervisionActivity;
import com.yx.worker.activity.IndexSplashActivity;
import com.yx.worker.activity.MessageActivity;
import com.yx.worker.activity.UserChangePwdActivity;
import com.yx.worker.activity.UserInfomationActivity;
import com.yx.worker.activity.UserLoginActivity;
import com.yx.worker.activity.WorkRecordActivity;
import com.yx.worker.application.App;
import com.yx.worker.holder.LoginChangedEvent;
import com.yx.worker.holder.UserUpdatedEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@StatusBarPadding({ R.id.cim_header_lyt, R.id.cim_pulldown_lyt })
@RegisterEventBus
@BindLayout(R.layout.content_index_mine)
public class MineFragment extends BaseFragment {

    @BindView
    private AfPullDownLayout mPullDown;
    @BindView
    private ScrollView mScrollview;
    @BindView(R.id.cim_header_lyt)
    private View mLytHeader;

    // The last byte count read from the application caches; onCachesClick starts a clear only when
    // this is above zero.
    private long cacheSize;

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        ActionBinder menu = new ActionBinder(this);
        menu.b(R.id.cim_orders_lyt, MineOrdersFragment.class);
        menu.a(R.id.cim_hire_record_lyt, HireRecordActivity.class);
        menu.a(R.id.cim_work_record_lyt, WorkRecordActivity.class);
        menu.a(R.id.cim_hire_supervision_lyt, HireSupervisionActivity.class);
        menu.a(R.id.cim_contacts_lyt, ContactsActivity.class);
        menu.a(R.id.cim_evaluate_for_me_lyt, EvaluateForMeActivity.class);
        menu.a(R.id.cim_evaluate_for_other_lyt, EvaluateForOtherActivity.class);
        menu.a(R.id.cim_message_lyt, MessageActivity.class);
        menu.a(R.id.cim_settings_lyt, AppSettingsActivity.class);
        menu.a(R.id.cim_edit, UserInfomationActivity.class);
        menu.a(R.id.cim_password_lyt, UserChangePwdActivity.class);
        menu.a(R.id.cim_about_lyt, AppAboutActivity.class);
        // Only the avatar row gets the login interceptor, so tapping it while logged out opens
        // login instead of UserInfoFragment.
        menu.b(R.id.cim_avatar, UserInfoFragment.class).a(LoginCheckListener.create(this));

        // Applies the current user, which may be null, right away, so the header is correct before
        // any login event.
        onUserLogin(new LoginChangedEvent(App.get().getLoginUser()));

        mPullDown.setPullDownable(mScrollview);
        mPullDown.setOnPullDownListener(new AfPullDownLayout.OnPullDownListener() {
            @Override
            public boolean a(float total, int pull, int height) {
                // Scrolls the header by minus the pull distance so it follows the finger; for
                // example, a pull of 40 sets scrollY to -40 and shifts the header content 40 px
                // down.
                mLytHeader.setScrollY(-pull);
                return false;
            }

            @Override
            public boolean b(float total, int pull, int height) {
                return false;
            }
        });

        // The cache size is read once each time the view is created.
        refreshCacheSize();
    }

    // Opens the login screen and consumes the menu click when nobody is logged in
    boolean redirectIfNotLoggedIn(ActionBinder.BoundView item) {
        boolean handled = false;
        // A null login user is the only logged-out signal checked here.
        if (App.get().getLoginUser() == null) {
            a(UserLoginActivity.class);
            handled = true;
        }
        return handled;
    }

    @BindLongClick(R.id.cim_about_lyt)
    private void onAboutLongClick() {
        // Runs only when App.get().d() is true. It then attaches the splash long-click listener to
        // the toolbar rather than opening anything, so a later long click on the toolbar opens the
        // splash screen.
        if (App.get().d()) {
            a(Toolbar.class)
                    .a(AboutLongClickListener.create(this));
        }
    }

    boolean openSplash(View v) {
        // Passes true under EXTRA_DATA; returning false leaves the long click unconsumed.
        a(IndexSplashActivity.class, "EXTRA_DATA", true);
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserUpdated(UserUpdatedEvent event) {
        // A logged-in user shows their avatar and name and calls c() on the edit and logout views;
        // a null user restores the default avatar and the tap-to-login prompt and calls a() on
        // them.
        if (event.user != null) {
            a(R.id.cim_avatar).a(event.user.HeadUrl);
            a(R.id.cim_name).a_(event.user.Name);
            a(R.id.cim_edit, R.id.cim_logout).c();
        } else {
            a(R.id.cim_avatar).d(R.drawable.image_avatar);
            a(R.id.cim_name).a_("点击登录");
            a(R.id.cim_edit, R.id.cim_logout).a();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLogin(LoginChangedEvent event) {
        // Wraps the login user in an update event, so both events share one rendering path.
        onUserUpdated(new UserUpdatedEvent(event.user));
    }

    @BindClick(R.id.cim_logout)
    private void onLogoutClick() {
        // Leaves the header as it is; the header changes only when a LoginChangedEvent or
        // UserUpdatedEvent arrives.
        App.get().logout();
    }

    @BindClick(R.id.cim_caches)
    private void onCachesClick() {
        // A size of zero skips the task entirely.
        if (cacheSize > 0) {
            a(new CacheClearTask());
        }
    }

    // Shows a progress message in c(), clears the application caches in f(), then in e() calls
    // o(), shows a success message and rereads the size.
    public class CacheClearTask extends AfHandlerTask {

        @Override
        protected boolean c() {
            MineFragment.this.c("正在清除缓存...");
            // The message is shown first, and the parent's result is still returned unchanged.
            return super.c();
        }

        @Override
        protected void f() {
            BaseApplication.instance().caches().clear();
        }

        @Override
        protected void e() {
            MineFragment.this.o();
            MineFragment.this.b("清除缓存成功");
            // Rereading updates both cacheSize and the label, so a second tap does nothing unless
            // something has been cached since.
            refreshCacheSize();
        }
    }

    private void refreshCacheSize() {
        // formatFileSize turns the byte count into a short text with a unit; 2048 bytes, for
        // example, shows as a kB value.
        cacheSize = BaseApplication.instance().caches().size();
        String caches = Formatter.formatFileSize(getContext(), cacheSize);
        a(R.id.cim_caches).a_(caches);
    }
}
