/*
 * Resets a password in three steps: request an SMS code for a mobile number, verify that code,
 * then submit the new password with the number and the verified code. mMobile and mVerifyCode
 * carry values from the earlier steps into the final request, so the steps must run in that order.
 * mCountdown blocks repeat code requests and drives the countdown label on the request button.
 * When EXTRA_DATA is true, the verify block is hidden and the page is titled as a password change.
 */
package com.yx.worker.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.andframe.annotation.inject.InjectExtra;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindView;
import com.andframe.feature.AfIntent;
import com.andframe.task.AfHandlerTask;
import com.andframe.task.MainDispatcher;
import com.valnora.activity.BaseActivity;
import com.valnora.annotation.BindTitle;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.yx.worker.R;
import com.yx.worker.api.UserApi;
import com.yx.worker.api.UserVerifyApi;

@BindLayout(R.layout.activity_user_forgetpwd)
@StatusBarPaddingType(Toolbar.class)
@BindTitle(R.string.activity_user_forgetpwd)
public class UserForgetPwdActivity extends BaseActivity {

    @BindView(R.id.user_forgetpwd_mobile)
    private TextView mTvMobile;
    @BindView(R.id.user_forgetpwd_verify)
    private TextView mEtVerify;

    /**
     * Seconds left before another code may be requested. A value above zero makes code-request
     * taps do nothing.
     */
    private int mCountdown;

    /**
     * When true, the verify block is hidden at start. Otherwise the reset block is hidden until
     * verification succeeds.
     */
    @InjectExtra(value = "EXTRA_DATA", necessary = false)
    private boolean mIsModify = false;
    /**
     * The request button's original label, restored when the countdown reaches zero.
     */
    private String mVerifyGetText;

    /**
     * Null until onVerifyClick succeeds; it is then sent along with the new password.
     */
    private String mVerifyCode;
    /**
     * Set before the send request runs, so a failed send still records the number. Verification
     * uses this value, not the current field text.
     */
    private String mMobile;

    @Override
    protected void a(Bundle state, AfIntent option) {
        super.a(state, option);
        // Read before any countdown text replaces it.
        mVerifyGetText = a(R.id.user_forget_verify_get).e().toString();
        if(mIsModify){
            a(R.id.user_forgetpwd_verify_block).a();
            setTitle(R.string.activity_user_changepwd);
        }else {
            a(R.id.user_forgetpwd_reset_block).a();
        }
    }

    @BindClick({R.id.user_forget_verify_get})
    protected void onGetVerifyClick(View v) {
        final String mobile = mTvMobile.getText().toString();
        // The number must be 11 digits: a 1, then one of 3 to 9. For example,
        // 13800000000 passes and 12800000000 is rejected.
        if(!mobile.matches("1[3-9]\\d{9}")){
            a("请输入正确的手机号码");
        }else if(mCountdown <= 0){
            mMobile = mobile;
            c("正在获取验证码...");
            a(new AfHandlerTask() {
                @Override
                protected void f() {
                    UserVerifyApi.sendResetPwdVerifyCode(mobile);
                }
                @Override
                protected void e() {
                    UserForgetPwdActivity.this.o();
                    if (l()) {
                        UserForgetPwdActivity.this.a(a("获取验证码失败"));
                    }else{
                        UserForgetPwdActivity.this.b("发送验证码成功，请注意查收");
                        // Worked example: the first tick shows 60秒 and drops to 59, and it
                        // continues down to 1秒 and then 0. The next tick restores mVerifyGetText.
                        // Each tick passes itself back to MainDispatcher.a with 1000L.
                        mCountdown = 60;
                        MainDispatcher.a(new Runnable() {
                            @Override
                            public void run() {
                                if(mCountdown > 0){
                                    UserForgetPwdActivity.this.a(R.id.user_forget_verify_get).a_(mCountdown+"秒");
                                    mCountdown--;
                                    MainDispatcher.a(this,1000L);
                                }else{
                                    UserForgetPwdActivity.this.a(R.id.user_forget_verify_get).a_(mVerifyGetText);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    @BindClick({R.id.user_forget_verify})
    protected void onVerifyClick(View v) {
        final String code = mEtVerify.getText().toString();
        // An empty code is rejected here without a server call.
        if(TextUtils.isEmpty(code)){
            a("请输入短信验证码");
        }else{
            c("正在验证...");
            a(new AfHandlerTask() {
                @Override
                protected void f() {
                    UserVerifyApi.verifyResetPwdVerifyCode(mMobile, code);
                }
                @Override
                protected void e() {
                    UserForgetPwdActivity.this.o();
                    if (k()) {
                        // Keeps the accepted code for the reset request and swaps the blocks,
                        // hiding verification and revealing the new-password fields.
                        mVerifyCode = code;
                        UserForgetPwdActivity.this.a(R.id.user_forgetpwd_verify_block).a();
                        UserForgetPwdActivity.this.a(R.id.user_forgetpwd_reset_block).c();
                    }else{
                        UserForgetPwdActivity.this.a("验证失败", mException);
                    }
                }
            });
        }
    }

    @BindClick({R.id.user_forget_modify, R.id.status_bar_fix})
    protected void onModifyClick(View v) {
        // Only emptiness and a match with the repeat field are checked here; there is no character
        // pattern, unlike the change-password page.
        final String password = a(R.id.user_forgetpwd_pwd).e().toString();
        if(TextUtils.isEmpty(password)){
            a("请输入密码");
        }else if(!password.equals(a(R.id.user_forgetpwd_re_pwd).e().toString())){
            a("两次密码输入不一致");
        }else{
            c("正在重置密码...");
            a(new AfHandlerTask() {
                @Override
                protected void f() {
                    // Combines the number from the first step and the code from the second.
                    UserApi.resetPwd(mMobile, password, mVerifyCode);
                }
                @Override
                protected void e() {
                    UserForgetPwdActivity.this.o();
                    if (k()) {
                        UserForgetPwdActivity.this.a("密码已重置，请登录");
                        // Unlike the change-password page, there is no logout; the page just
                        // finishes after success.
                        UserForgetPwdActivity.this.m().finish();
                    }else{
                        UserForgetPwdActivity.this.a("密码重置失败", mException);
                    }
                }
            });
        }
    }
}
