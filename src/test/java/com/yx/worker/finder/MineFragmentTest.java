/*
 * Drives the index activity's third pager page through Robolectric against the harness server
 * rule: logging out, clearing the cache directory and opening the screens the page links to.
 * openMine builds the activity, switches the pager and waits for the page's views before returning
 * it, so the tests act only on a page that is laid out. Tests that need a user register and log in
 * before building the activity.
 */
package com.yx.worker.finder;

import static com.yx.worker.AppHarness.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.yx.worker.AppHarness;
import com.yx.worker.activity.Market;
import com.yx.worker.R;
import com.yx.worker.activity.IndexMainActivity;
import com.yx.worker.activity.UserLoginActivity;
import com.yx.worker.application.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Rule
    public final TestRule server = AppHarness.serverRule();

    private static IndexMainActivity openMine() {
        IndexMainActivity activity = Robolectric.buildActivity(IndexMainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.index_pager)).setCurrentItem(2, false);
        // Pager pages attach their fragments after the switch, so this polls until the logout view
        // is in the hierarchy instead of reading it at once.
        AppHarness.await("mine page", () -> activity.findViewById(R.id.cim_logout) != null);
        return activity;
    }

    @Test
    public void logsOutAndThenAsksForALogin() throws IOException {
        AppHarness.registerAndLogin("13800000601", "pw_601");
        IndexMainActivity activity = openMine();
        // Before logout the name label holds the registered phone number with an N in front, which
        // the steps below expect to be replaced.
        assertEquals("N13800000601", Market.label(activity, R.id.cim_name));

        click(activity, R.id.cim_logout);
        assertFalse(App.get().j());
        assertEquals("点击登录", Market.label(activity, R.id.cim_name));
        // GONE, not INVISIBLE: the logout view must be taken out of the layout once no user is
        // logged in.
        assertEquals(View.GONE, activity.findViewById(R.id.cim_logout).getVisibility());
        click(activity, R.id.cim_avatar);
        // With no user, the avatar tap must start the login activity; getNextStartedActivity
        // returns the intent that Robolectric recorded.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clearsTheCaches() throws IOException {
        File page = new File(App.get().getCacheDir(), "page.html");
        // A 2048-byte file in the cache directory makes the cache size shown on the page nonzero
        // before clearing.
        Files.write(page.toPath(), new byte[2048]);
        IndexMainActivity activity = openMine();
        assertNotEquals("0 B", Market.label(activity, R.id.cim_caches));

        View caption = AppHarness.find(AppHarness.root(activity), "清除缓存");
        // The caption's left and top are relative to its parent, so tapping the parent at the
        // caption's centre lands on the row that holds the caption.
        AppHarness.tapAt((View) caption.getParent(), caption.getLeft() + caption.getWidth() / 2f, caption.getTop() + caption.getHeight() / 2f);
        // Clearing finishes asynchronously; the first toast marks the point after which the label
        // and the file can be checked.
        AppHarness.await("cleared", () -> ShadowToast.shownToastCount() == 1);
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0 B", Market.label(activity, R.id.cim_caches));
        assertFalse(page.exists());
    }

    @Test
    public void opensEachOfItsScreens() throws Exception {
        AppHarness.registerAndLogin("13800000602", "pw_602");
        IndexMainActivity activity = openMine();
        // Each row pairs a row caption with the simple name of the class in com.yx.worker.activity
        // that the caption must open.
        String[][] rows = { { "招工记录", "HireRecordActivity" }, { "工作记录", "WorkRecordActivity" },
                { "用工监管", "HireSupervisionActivity" }, { "联系人", "ContactsActivity" },
                { "我收到的评价", "EvaluateForMeActivity" }, { "我给出的评价", "EvaluateForOtherActivity" },
                { "消息", "MessageActivity" }, { "设置", "AppSettingsActivity" }, { "编辑资料", "UserInfomationActivity" } };
        for (String[] row : rows) {
            AppHarness.click(AppHarness.root(activity), row[0]);
            android.app.Activity screen = AppHarness.follow(activity);
            assertEquals("com.yx.worker.activity." + row[1], screen.getClass().getName());
            assertFalse(row[1], screen.isFinishing());
            // The opened screen must stay alive and start nothing further, so a login redirect or
            // an immediate finish fails that row, which is named by its class in the message.
            assertEquals(null, shadowOf(screen).getNextStartedActivity());
        }
    }
}
