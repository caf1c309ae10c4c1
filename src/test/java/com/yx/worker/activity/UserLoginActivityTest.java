/*
 * Checks the login screen. submit builds a fresh UserLoginActivity, types the mobile and password
 * and clicks submit, and shownUsername builds another activity to read what its username field
 * starts with. A successful login finishes with RESULT_OK, sets the app's login user and prefills
 * the mobile on the next login screen. Missing or wrong credentials each show their toast, leave
 * the screen open and leave the username field empty next time.
 */
package com.yx.worker.activity;

import static com.yx.worker.AppHarness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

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
public class UserLoginActivityTest {

    @Rule
    public final TestRule server = AppHarness.serverRule();

    private static UserLoginActivity submit(String mobile, String password) {
        UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        type(activity, R.id.login_username, mobile);
        type(activity, R.id.login_password, password);
        activity.findViewById(R.id.login_submit).performClick();
        return activity;
    }

    /**
     * A newly built screen can only show a username remembered from an earlier login, so this
     * reads what was remembered.
     */
    private static String shownUsername() {
        UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        return ((TextView) activity.findViewById(R.id.login_username)).getText().toString();
    }

    @Test
    public void logsInAndRemembersTheUsername() throws IOException {
        AppHarness.register("13800000201", "pw_201");
        UserLoginActivity activity = submit("13800000201", "pw_201");
        AppHarness.await("login", activity::isFinishing);

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("13800000201", App.get().getLoginUser().Mobile);
        assertEquals("13800000201", shownUsername());
    }

    @Test
    public void refusesMissingOrWrongCredentials() throws IOException {
        // An empty password is refused synchronously: the toast is read with no wait.
        submit("13800000202", "");
        assertEquals("请先填写登录信息", ShadowToast.getTextOfLatestToast());

        AppHarness.register("13800000202", "pw_202");
        UserLoginActivity activity = submit("13800000202", "wrong");
        // The count of 2 includes the earlier empty-credentials toast, so this waits for the reply
        // to the wrong password.
        AppHarness.await("failure", () -> ShadowToast.shownToastCount() == 2);
        assertEquals("登录失败：@用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing() || App.get().j());
        // After a failed login nothing is remembered, even though 13800000202 was typed.
        assertEquals("", shownUsername());
    }
}
