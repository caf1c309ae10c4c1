/*
 * Exercises the forgot-password flow. open reaches UserForgetPwdActivity through the login
 * screen's link, step clicks a button and waits for a toast count, verify submits the SMS code and
 * checks that the reset block replaces the verify block, and reset types and submits the new
 * password pair. The first test runs the whole flow with the code the harness server recorded and
 * confirms only the new password logs in. The second test walks the refusals in order: a malformed
 * mobile, an unregistered mobile, a missing code and a wrong code, then empty and mismatched new
 * passwords.
 */
package com.yx.worker.activity;

import static com.yx.worker.AppHarness.click;
import static com.yx.worker.AppHarness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.yx.worker.AppHarness;
import com.yx.worker.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class UserForgetPwdActivityTest {

    @Rule
    public final TestRule server = AppHarness.serverRule();

    /**
     * Builds the forget screen from the intent the login screen actually started, so the test also
     * depends on that link and its extras.
     */
    private static UserForgetPwdActivity open() {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        click(login, R.id.login_forget_pwd);
        return Robolectric.buildActivity(UserForgetPwdActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /**
     * toasts is the cumulative count since the test began, not the count for this click. Callers
     * pass 1, 2, 3, … in sequence, so each call waits for one more toast than the previous one.
     */
    private static void step(UserForgetPwdActivity activity, int button, int toasts) {
        click(activity, button);
        AppHarness.await("toast " + toasts, () -> ShadowToast.shownToastCount() == toasts);
    }

    private static void verify(UserForgetPwdActivity activity, String code) {
        type(activity, R.id.user_forgetpwd_verify, code);
        click(activity, R.id.user_forget_verify);
        // The check is asynchronous, so the switch to the reset block is awaited. After it, the
        // verify block must be GONE.
        AppHarness.await("verified", () -> activity.findViewById(R.id.user_forgetpwd_reset_block).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.user_forgetpwd_verify_block).getVisibility());
    }

    private static void reset(UserForgetPwdActivity activity, String password, String repeat) {
        type(activity, R.id.user_forgetpwd_pwd, password);
        type(activity, R.id.user_forgetpwd_re_pwd, repeat);
        click(activity, R.id.user_forget_modify);
    }

    @Test
    public void resetsThePasswordWithTheSmsCode() throws IOException {
        AppHarness.register("13900000401", "old_401");
        UserForgetPwdActivity activity = open();
        // Before verification the reset block is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.user_forgetpwd_reset_block).getVisibility());
        type(activity, R.id.user_forgetpwd_mobile, "13900000401");
        step(activity, R.id.user_forget_verify_get, 1);
        assertEquals("发送验证码成功，请注意查收", ShadowToast.getTextOfLatestToast());
        // sentCode returns the code the harness server issued for this mobile, so no real SMS is
        // needed.
        verify(activity, AppHarness.server.sentCode("13900000401"));
        reset(activity, "new_401", "new_401");
        AppHarness.await("reset", activity::isFinishing);

        assertEquals("密码已重置，请登录", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000401", AppHarness.serverLogin("13900000401", "new_401").get("Mobile").getAsString());
        assertThrows(AssertionError.class, () -> AppHarness.serverLogin("13900000401", "old_401"));
    }

    @Test
    public void checksMobileCodeAndNewPassword() throws IOException {
        UserForgetPwdActivity activity = open();
        // 12800000402 gets the wrong-number toast. 17800000402 is accepted as a number but gets
        // the server's not-registered message.
        type(activity, R.id.user_forgetpwd_mobile, "12800000402");
        step(activity, R.id.user_forget_verify_get, 1);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.user_forgetpwd_mobile, "17800000402");
        step(activity, R.id.user_forget_verify_get, 2);
        assertEquals("获取验证码失败：@该手机号没有注册", ShadowToast.getTextOfLatestToast());

        AppHarness.register("13800000402", "old_402");
        // Pressing verify with the code field still empty gives the missing-code toast as the
        // third toast.
        step(activity, R.id.user_forget_verify, 3);
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.user_forgetpwd_mobile, "13800000402");
        step(activity, R.id.user_forget_verify_get, 4);
        // Appending a digit makes the code differ from whatever was sent, so verification fails
        // and the reset block stays hidden.
        type(activity, R.id.user_forgetpwd_verify, AppHarness.server.sentCode("13800000402") + "9");
        step(activity, R.id.user_forget_verify, 5);
        assertEquals("验证失败：@验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.user_forgetpwd_reset_block).getVisibility());

        // The correct code is still accepted after the failed attempt.
        verify(activity, AppHarness.server.sentCode("13800000402"));
        // These two refusals are read with no wait, so they are shown synchronously.
        reset(activity, "", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        reset(activity, "new_402", "new_420");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
    }
}
