/*
 * Changes the logged-in user's password. onClick checks the three fields and, if they pass, starts
 * an AfHandlerTask. Its f calls UserApi.resetPassword, and its e either logs out and goes to the
 * login page or reports the failure with mException.
 */
package com.yx.worker.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.andframe.annotation.MustLogined;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindView;
import com.andframe.feature.AfIntent;
import com.andframe.task.AfHandlerTask;
import com.valnora.activity.BaseActivity;
import com.valnora.annotation.BindTitle;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.yx.worker.R;
import com.yx.worker.api.UserApi;
import com.yx.worker.application.App;

@MustLogined(UserLoginActivity.class)
@BindLayout(R.layout.activity_user_changepwd)
@StatusBarPaddingType(Toolbar.class)
@BindTitle(R.string.activity_user_changepwd)
public class UserChangePwdActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.user_changepwd_oldpwd)
    private TextView mTvOldPassword;
    @BindView(R.id.user_changepwd_newpwd)
    private TextView mTvNewPassword;
    @BindView(R.id.user_changepwd_confirm)
    private TextView mTvNewConfirm;

    @Override
    protected void a(Bundle state, AfIntent option) {
        super.a(state, option);
    }

    @Override
    @BindClick({R.id.user_changepwd_submit, R.id.status_bar_fix})
    public void onClick(View v) {
        final String oldPwd = mTvOldPassword.getText().toString();
        final String newPwd = mTvNewPassword.getText().toString();
        String confirmPwd = mTvNewConfirm.getText().toString();
        // Checks run in order: any empty field, then mismatch, then characters. For example, "abc"
        // against "abd" gives the mismatch message, while "pass word" fails the character check
        // because a space is not allowed.
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd)) {
            b("请输入密码信息");
        } else if (!newPwd.equals(confirmPwd)) {
            b("两次密码输入不一致");
        } else if(!newPwd.matches("[a-z0-9A-Z_\\.\\$@]+")){
            b("密码含有非法字符");
        } else {
            c("正在重置密码...");
            a(new AfHandlerTask() {
                @Override
                protected void f() {
                    UserApi.resetPassword(oldPwd, newPwd);
                }
                @Override
                protected void e() {
                    UserChangePwdActivity.this.o();
                    if(k()){
                        UserChangePwdActivity.this.a("密码已重置，请登录");
                        // The session is cleared before the login page opens, so the user must
                        // sign in again with the new password.
                        App.get().logout();
                        UserChangePwdActivity.this.m().finish();
                        UserChangePwdActivity.this.a(UserLoginActivity.class);
                    }else{
                        UserChangePwdActivity.this.a("密码重置失败", mException);
                    }
                }
            });
        }
    }

}
