/*
 * Tests registration. requestCode types a phone, asks for a code and waits for a cumulative toast
 * count, and submit fills password, confirmation and code before clicking submit. The first test
 * opens the register screen from the login screen, registers with the code the harness server
 * issued and checks the new user on the server. It then checks the campaign page the activity
 * starts, and that login finishes and opens UserInfoFragment once it receives the result. The
 * second test checks the refusals for a malformed phone, an already registered phone, a repeated
 * code request, missing fields, mismatched or invalid passwords and a wrong code.
 */
package com.yx.worker.activity;

import static com.yx.worker.AppHarness.click;
import static com.yx.worker.AppHarness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.andframe.activity.AfFragmentActivity;
import com.andframe.api.pager.AfPager;
import com.yx.worker.AppHarness;
import com.yx.worker.R;
import com.yx.worker.account.ArticleActionFragment;
import com.yx.worker.account.UserInfoFragment;
import com.yx.worker.application.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class UserRegistActivityTest {

    @Rule
    public final TestRule server = AppHarness.serverRule();

    /**
     * toasts is the total toast count expected after this request, counted from the start of the
     * test.
     */
    private static void requestCode(UserRegistActivity activity, String phone, int toasts) {
        type(activity, R.id.regist_phone, phone);
        click(activity, R.id.regist_verify_get);
        AppHarness.await("code", () -> ShadowToast.shownToastCount() == toasts);
    }

    private static void submit(UserRegistActivity activity, String password, String confirm, String code) {
        type(activity, R.id.regist_password, password);
        type(activity, R.id.regist_confirm, confirm);
        type(activity, R.id.regist_verify, code);
        click(activity, R.id.regist_submit);
    }

    /**
     * Asserts the intent targets AfFragmentActivity and returns the fragment class name stored
     * under AfPager.EXTRA_FRAGMENT.
     */
    private static String fragmentOf(Intent intent) {
        assertEquals(AfFragmentActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra(AfPager.EXTRA_FRAGMENT);
    }

    @Test
    public void registersFromTheLoginScreen() throws IOException {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // The right title-bar image on the login screen opens registration. The started intent is
        // kept so that the registration result can later be delivered to login against it.
        click(login, R.id.titlebar_right_image);
        Intent open = shadowOf(login).getNextStartedActivity();
        UserRegistActivity activity = Robolectric.buildActivity(UserRegistActivity.class, open).setup().get();

        requestCode(activity, "13800000301", 1);
        assertEquals("发送验证码成功，请注意查收", ShadowToast.getTextOfLatestToast());
        // Once a code is sent, the button text becomes a countdown starting at 60秒.
        assertEquals("60秒", ((TextView) activity.findViewById(R.id.regist_verify_get)).getText().toString());
        submit(activity, "pw_301", "pw_301", AppHarness.server.sentCode("13800000301"));
        AppHarness.await("registration", activity::isFinishing);

        assertEquals("恭喜你注册成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000301", App.get().getLoginUser().Mobile);
        // A newly registered user's NickName on the server is 未设置.
        assertEquals("未设置", AppHarness.serverLogin("13800000301", "pw_301").get("NickName").getAsString());
        // The campaign page is started some time after registration, so the test waits for a
        // started activity before checking its fragment.
        AppHarness.await("campaign", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ArticleActionFragment.class.getName(), fragmentOf(shadowOf(activity).getNextStartedActivity()));

        // Feeds the registration result back to the login screen, which then finishes with
        // RESULT_OK and opens UserInfoFragment.
        shadowOf(login).receiveResult(open, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(UserInfoFragment.class.getName(), fragmentOf(shadowOf(login).getNextStartedActivity()));
    }

    @Test
    public void checksPhonePasswordsAndCode() throws IOException {
        UserRegistActivity activity = Robolectric.buildActivity(UserRegistActivity.class).setup().get();
        requestCode(activity, "12800000302", 1);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        AppHarness.register("13800000303", "pw_303");
        requestCode(activity, "13800000303", 2);
        assertEquals("获取验证码失败：@该手机号已经注册", ShadowToast.getTextOfLatestToast());
        // A fresh number gets a code as toast 3. Clicking the button again right away leaves the
        // latest dialog not showing.
        requestCode(activity, "14800000302", 3);
        click(activity, R.id.regist_verify_get);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // These three refusals are read with no wait, adding toasts 4 to 6. The first submit
        // leaves the code field empty.
        submit(activity, "pw_302", "pw_302", "");
        assertEquals("请先填写注册信息", ShadowToast.getTextOfLatestToast());
        submit(activity, "pw_302", "pw_320", "0000");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        submit(activity, "pw 302", "pw 302", "0000");
        assertEquals("密码含有非法字符", ShadowToast.getTextOfLatestToast());
        // Picks a code that cannot match the one sent: 0001 if the server sent 0000, otherwise
        // 0000.
        String wrong = AppHarness.server.sentCode("14800000302").equals("0000") ? "0001" : "0000";
        submit(activity, "pw_302", "pw_302", wrong);
        // Toast 7 is the rejection of the wrong code. Afterwards the activity stays open and j()
        // stays false.
        AppHarness.await("failure", () -> ShadowToast.shownToastCount() == 7);
        assertEquals("注册失败：@验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing() || App.get().j());
    }
}
