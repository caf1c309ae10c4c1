/*
 * Login screen: it fills the username from a named cache, submits the mobile number and password
 * through LoginTask, and on success stores the entered username back into the cache, sets
 * RESULT_OK and finishes. Registration starts with request code 10. A successful registration
 * result also sets RESULT_OK, passes UserInfoFragment to b(...) and finishes. Two long-click
 * handlers fill in fixed credentials and submit, but only when AfApplication.a().d() is true.
 */
package com.yx.worker.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.andframe.annotation.inject.Inject;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindLongClick;
import com.andframe.annotation.view.BindView;
import com.andframe.application.AfApplication;
import com.andframe.cache.NamedCache;
import com.andframe.feature.AfIntent;
import com.valnora.activity.BaseActivity;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.yx.worker.R;
import com.yx.worker.account.UserInfoFragment;
import com.yx.worker.model.entity.LoginUser;
import com.yx.worker.servicebind.ServiceBindFragment;
import com.yx.worker.task.LoginTask;

@BindLayout(R.layout.activity_user_login)
@StatusBarPaddingType(Toolbar.class)
public class UserLoginActivity extends BaseActivity
{
	//region View 属性
	@BindView(R.id.login_username)
	private TextView mTvUsername;
	@BindView(R.id.login_password)
	private TextView mTvPassword;
	//endregion
	@Inject("UserLoginActivity")
	private NamedCache caches;

	@Override
	protected void a(Bundle bundle, AfIntent data)
	{
		super.a(bundle, data);
		// Falls back to an empty username when nothing has been cached.
		mTvUsername.setText(caches.a("CACHE_USERNAME", ""));
	}

	@BindClick(R.id.titlebar_right_image)
	public void onRegisterClick()
	{
		a(UserRegistActivity.class, 10);
	}

	@BindLongClick(R.id.login_logo)
	public void onLogoLongClick()
	{
		b(ServiceBindFragment.class);
	}

	@BindLongClick(R.id.titlebar_title)
	public boolean onTitleLongClick(View view)
	{
		// Returning false leaves this long click unconsumed, while onSubmitLongClick returns true.
		if (AfApplication.a().d())
		{
			mTvUsername.setText("13000000000");
			mTvPassword.setText("PASSWORD_PLACEHOLDER");
			onSubmitClick(view);
		}
		return false;
	}

	@BindLongClick(R.id.login_submit)
	public boolean onSubmitLongClick(View view)
	{
		if (AfApplication.a().d())
		{
			mTvUsername.setText("admin");
			mTvPassword.setText("PASSWORD_PLACEHOLDER");
			onSubmitClick(view);
		}
		return true;
	}

	@BindClick(R.id.login_forget_pwd)
	protected void onForgetPwdClick(View view)
	{
		a(UserForgetPwdActivity.class);
	}

	@BindClick(R.id.login_submit)
	protected void onSubmitClick(View view)
	{
		final String mobile = mTvUsername.getText().toString();
		// TODO 验证手机号码
		final String password = mTvPassword.getText().toString();
		// Only checks that both fields are non-empty; the mobile number's format is not checked
		// here.
		if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(password))
		{
			a(new LoginTask(mobile, password, new LoginTask.LoginCallback()
			{
				@Override
				public void onStart()
				{
					showLoginProgress();
				}

				@Override
				public void onSuccess(LoginUser user)
				{
					// onLoginSuccess calls finish() before hideLoginProgress runs.
					onLoginSuccess();
					// 登录成功，设置成功属性，并关闭页面
					hideLoginProgress();
				}

				@Override
				public void onFailure(LoginTask task)
				{
					onLoginError(task.mException);
					hideLoginProgress();
				}
			}));
		}
		else
		{
			b("请先填写登录信息");
		}
	}

	@Override
	protected void a(AfIntent data, int requestCode, int resultCode)
	{
		// Request code 10 is handled entirely here and never reaches super; a cancelled or
		// unflagged registration leaves the screen open.
		if (requestCode == 10)
		{
			if (resultCode == RESULT_OK && data.a("EXTRA_DATA", false))
			{
				setResult(RESULT_OK);
				b(UserInfoFragment.class);
				finish();
			}
		}
		else
		{
			super.a(data, requestCode, resultCode);
		}
	}

	protected void showLoginProgress()
	{
		c("正在登录...");
	}

	protected void hideLoginProgress()
	{
		o();
	}

	protected void onLoginError(Throwable e)
	{
		a("登录失败", e);
	}

	protected void onLoginSuccess()
	{
		setResult(RESULT_OK);
		a("登录成功");
		// Written only after a successful login, so a failed attempt never replaces the cached
		// username.
		caches.a("CACHE_USERNAME", (Object) mTvUsername.getText().toString());
		finish();
	}
}
