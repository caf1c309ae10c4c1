/*
 * Drives a registration screen with three click handlers. One requests a verification code for the
 * phone number and then runs a 60-tick countdown on the request button. Another validates the
 * input fields and submits them to UserApi.regist, and the third switches to the login screen. The
 * verifyCountdown field is shared by the request handler and the countdown Runnable, and while it
 * is above zero a tap on the request button sends nothing. After a successful registration the
 * user goes to App.login, a UserRegisteredEvent is posted, and a CampaignLoadTask fetches
 * campaigns and opens an article for the first one.
 */
package com.yx.worker.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.andframe.AndFrame;
import com.andframe.activity.AfActivity;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindView;
import com.andframe.exception.AfException;
import com.andframe.feature.AfIntent;
import com.andframe.model.Page;
import com.andframe.task.AfHandlerTask;
import com.andframe.task.MainDispatcher;
import com.valnora.activity.BaseActivity;
import com.valnora.annotation.BindTitle;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.yx.worker.R;
import com.yx.worker.api.UserApi;
import com.yx.worker.api.UserVerifyApi;
import com.yx.worker.api.service.ActivityApi;
import com.yx.worker.application.App;
import com.yx.worker.holder.UserRegisteredEvent;
import com.yx.worker.account.ArticleActionFragment;
import com.yx.worker.model.entity.LoginUser;
import com.yx.worker.model.model3.Campaign;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

@BindLayout(R.layout.activity_user_regist)
@BindTitle(R.string.activity_user_regist)
@StatusBarPaddingType(Toolbar.class)
public class UserRegistActivity extends BaseActivity {

    @BindView(R.id.regist_nickname)
    protected TextView mTvNickname;

    @BindView(R.id.regist_phone)
    protected TextView mTvPhone;

    @BindView(R.id.regist_password)
    protected TextView mTvPassword;

    @BindView(R.id.regist_confirm)
    protected TextView mTvConfirm;

    @BindView(R.id.regist_verify)
    protected TextView mTvVerify;

    protected String verifyCode;

    /**
     * Seconds left before another code may be requested; 0 means a request is allowed. It is set
     * to 60 only after a successful send and is lowered by one on each countdown run.
     */
    protected int verifyCountdown = 0;

    /**
     * Original label of the request button, kept so the countdown can put it back when it reaches
     * zero.
     */
    protected String verifyButtonText;

    @Override
    protected void a(Bundle bundle, AfIntent intent) {
        super.a(bundle, intent);

        // Captured once during setup, before any countdown has rewritten the button, so it holds
        // the original label rather than a "…秒" value.
        verifyButtonText = a(R.id.regist_verify_get).e().toString();
    }

    @BindClick(R.id.regist_verify_get)
    protected void onGetVerifyClick(View view) {

        final String phone = mTvPhone.getText().toString();
        // The phone must be 11 digits: a 1, then 3 to 9, then nine more digits. 14812345678
        // passes and 12812345678 fails. This check runs even while a countdown is active.
        if (!phone.matches("1[3-9]\\d{9}")) {
            a("请输入正确的手机号码");
            return;
        }

        // A tap during the countdown passes the phone check above and then does nothing here.
        if (verifyCountdown == 0) {
            c("正在获取验证码...");
            a(new AfHandlerTask() {
                @Override
                protected void f() {

                    // phone was copied into a final local at click time, so this body sends the
                    // number as it was when tapped.
                    verifyCode = UserVerifyApi.getVerifyCode(phone);
                }

                @Override
                protected void e() {
                    UserRegistActivity.this.o();
                    if (l()) {
                        UserRegistActivity.this.a(a("获取验证码失败"));
                    } else {
                        UserRegistActivity.this.b("发送验证码成功，请注意查收");
                        // The countdown starts only after a send succeeds, so after a failed
                        // request the button can be used again at once.
                        verifyCountdown = 60;

                        // 每秒刷新一次倒计时按钮文字，结束后恢复原文字
                        MainDispatcher.a(new Runnable() {
                            @Override
                            public void run() {
                                // Trace from 60: the first run, at delay 0, shows "60秒" and leaves
                                // 59, then reposts itself after 1000 ms. The run that shows "1秒"
                                // leaves 0, and the next run restores the label, after which a new
                                // request is allowed.
                                if (verifyCountdown > 0) {
                                    UserRegistActivity.this.a(R.id.regist_verify_get).a_(verifyCountdown + "秒");
                                    verifyCountdown--;
                                    MainDispatcher.a(this, 1000);
                                } else {
                                    UserRegistActivity.this.a(R.id.regist_verify_get).a_(verifyButtonText);
                                }
                            }
                        }, 0);
                    }
                }
            });
        }
    }

    @BindClick(R.id.regist_area_login)
    protected void onLoginClick(View view) {
        // The login screen is started only when AndFrame.a().a(UserLoginActivity.class) is false;
        // this screen finishes in both cases.
        if (!AndFrame.a().a(UserLoginActivity.class)) {
            a(UserLoginActivity.class);
        }
        finish();
    }

    /**
     * Both the submit view and the done view run the same validation and registration.
     */
    @BindClick({R.id.regist_submit, R.id.regist_done})
    protected void onSubmitClick(View view) {

        final String confirm = mTvConfirm.getText().toString();
        final String phone = mTvPhone.getText().toString();
        final String nickname = mTvNickname.getText().toString();
        final String password = mTvPassword.getText().toString();
        final String verify = mTvVerify.getText().toString();

        // Checks run in this order and stop at the first failure: empty phone, password or code,
        // then password differing from confirm, then characters outside the allowed set. Nickname
        // may be empty, and the phone format is not checked here. For example "abc$1" passes the
        // character check and "abc#1" fails it.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password) || TextUtils.isEmpty(verify)) {
            b("请先填写注册信息");
        } else if (!password.equals(confirm)) {
            b("两次密码输入不一致");
        } else if (!password.matches("[a-z0-9A-Z_\\.\\$@]+")) {
            b("密码含有非法字符");
        } else {
            c("正在注册...");
            a(new AfHandlerTask() {

                // Filled by f() and read by e() to build the UserRegisteredEvent.
                LoginUser user;

                @Override
                protected void e() {
                    if (k()) {
                        UserRegistActivity.this.a("恭喜你注册成功！");

                        // On success the extra is set first, then the UserRegisteredEvent is posted, then
                        // the campaign task is started, and only then does this screen finish.
                        UserRegistActivity.this.a("EXTRA_DATA", true);
                        UserRegisteredEvent event = new UserRegisteredEvent(user);
                        EventBus.getDefault().post(event);

                        UserRegistActivity.this.a(new CampaignLoadTask());
                        UserRegistActivity.this.m().finish();
                    } else {
                        UserRegistActivity.this.a("注册失败", mException);
                    }
                    UserRegistActivity.this.o();
                }

                @Override
                protected void f() {
                    user = UserApi.regist(phone, password, nickname, verify);
                    // A null result becomes an AfException, so App.login is never called with
                    // null.
                    if (user == null) {
                        throw new AfException("登录信息丢失");
                    }
                    App.get().login(user);
                }
            });
        }
    }

    /**
     * Fetches page 1 of campaigns in f(); e() uses only the first entry.
     */
    private class CampaignLoadTask extends AfHandlerTask {
        private List<Campaign> campaigns;

        @Override
        protected void e() {
            // A null or empty list opens nothing.
            if (campaigns != null && campaigns.size() > 0) {
                Campaign campaign = campaigns.get(0);
                // The target activity comes from AndFrame, not from this screen, which was
                // finished when the task started. Nothing opens unless that activity is an
                // AfActivity.
                Activity activity = AndFrame.a().a();
                if (activity instanceof AfActivity) {
                    ((AfActivity) activity).b(ArticleActionFragment.class, "EXTRA_DATA", campaign.Article.Id, "EXTRA_DEPUTY", "最新活动");
                }
            }
        }

        @Override
        protected void f() {
            campaigns = ActivityApi.findCampaignList(new Page(1, 0));
        }
    }
}
