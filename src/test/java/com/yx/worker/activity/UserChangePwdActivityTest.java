/*
 * Drives the change-password screen under Robolectric against the harness server, filling its
 * three fields and clicking submit through the submit helper. One test covers a successful change.
 * The activity finishes, shows the reset toast and starts UserLoginActivity, and afterwards only
 * the new password logs in on the server. The other test covers a guest, who is sent straight to
 * the login screen. It then checks that an empty old password, mismatched passwords, a password of
 * Chinese characters and a wrong old password are each refused with their own toast, and that the
 * original password still works.
 */
package com.yx.worker.activity;

import static com.yx.worker.AppHarness.click;
import static com.yx.worker.AppHarness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.yx.worker.AppHarness;
import com.yx.worker.R;
import com.yx.worker.application.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class UserChangePwdActivityTest {

    /**
     * JUnit applies this rule around each test method, so every test runs inside the harness's
     * server rule.
     */
    @Rule
    public final TestRule server = AppHarness.serverRule();

    /**
     * Fills old, new and confirm in that order, then clicks submit. All three fields are retyped
     * on every call, so repeated calls in one test each submit a complete fresh set of values.
     */
    private static void submit(UserChangePwdActivity activity, String old, String password, String confirm) {
        type(activity, R.id.user_changepwd_oldpwd, old);
        type(activity, R.id.user_changepwd_newpwd, password);
        type(activity, R.id.user_changepwd_confirm, confirm);
        click(activity, R.id.user_changepwd_submit);
    }

    @Test
    public void changesThePasswordAndAsksForANewLogin() throws IOException {
        AppHarness.registerAndLogin("13800000501", "old_501");
        UserChangePwdActivity activity = Robolectric.buildActivity(UserChangePwdActivity.class).setup().get();
        submit(activity, "old_501", "new.501$", "new.501$");
        // The change completes asynchronously, so the test waits for the activity to finish before
        // reading the toast and the next started activity.
        AppHarness.await("change", activity::isFinishing);

        assertEquals("密码已重置，请登录", ShadowToast.getTextOfLatestToast());
        assertFalse(App.get().j());
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        AppHarness.serverLogin("13800000501", "new.501$");
        // serverLogin is expected to throw AssertionError once the old password no longer works.
        assertThrows(AssertionError.class, () -> AppHarness.serverLogin("13800000501", "old_501"));
    }

    @Test
    public void needsALoginAndChecksThePasswords() throws IOException {
        UserChangePwdActivity guest = Robolectric.buildActivity(UserChangePwdActivity.class).setup().get();
        // With no one logged in, setup alone finishes the activity and starts UserLoginActivity.
        assertTrue(guest.isFinishing());
        assertEquals(UserLoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        AppHarness.registerAndLogin("13800000502", "old_502");
        UserChangePwdActivity activity = Robolectric.buildActivity(UserChangePwdActivity.class).setup().get();
        submit(activity, "", "new_502", "new_502");
        assertEquals("请输入密码信息", ShadowToast.getTextOfLatestToast());
        submit(activity, "old_502", "new_502", "new_520");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        submit(activity, "old_502", "新密码", "新密码");
        assertEquals("密码含有非法字符", ShadowToast.getTextOfLatestToast());
        submit(activity, "wrong", "new_502", "new_502");
        // The three earlier refusals are read with no wait, so they are shown synchronously. Only
        // the wrong old password needs a reply, and toast number 4 marks it.
        AppHarness.await("failure", () -> ShadowToast.shownToastCount() == 4);
        assertEquals("密码重置失败：@原密码错误", ShadowToast.getTextOfLatestToast());
        // After the failed change j() still returns true and the original password still logs in
        // on the server.
        assertTrue(App.get().j());
        AppHarness.serverLogin("13800000502", "old_502");
    }
}
