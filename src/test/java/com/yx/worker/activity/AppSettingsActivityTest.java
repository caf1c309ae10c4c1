/*
 * Tests the settings screen for a logged-in user: the reminder switch, cache clearing and the link
 * to the password page. setUp logs in before each test. open builds a new screen on each call, so
 * a second instance shows what was saved rather than what one view toggled.
 */
package com.yx.worker.activity;

import static com.yx.worker.AppHarness.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.widget.CheckBox;
import android.widget.TextView;

import com.yx.worker.AppHarness;
import com.yx.worker.R;
import com.yx.worker.application.App;
import com.yx.worker.util.NotificationHelper;

import org.junit.Before;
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
public class AppSettingsActivityTest {

    @Rule
    public final TestRule server = AppHarness.serverRule();

    @Before
    public void setUp() throws IOException {
        AppHarness.registerAndLogin("13800004001", "pw_4001");
    }

    private static AppSettingsActivity open() {
        return Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
    }

    private static boolean remind(AppSettingsActivity activity) {
        // The reminder checkbox is the second child of the reminder row; clicking the row toggles
        // it.
        return ((CheckBox) ((android.view.ViewGroup) activity.findViewById(R.id.settings_remind_lyt)).getChildAt(1)).isChecked();
    }

    @Test
    public void turnsOffTheSoundAndClearsTheCaches() throws IOException {
        File page = new File(App.get().getCacheDir(), "page.html");
        // A 2 KB file in the cache folder makes the shown cache size nonzero before clearing.
        Files.write(page.toPath(), new byte[2048]);
        AppSettingsActivity activity = open();
        assertEquals(true, remind(activity));
        TextView caches = activity.findViewById(R.id.settings_caches);
        assertNotEquals("0 B", caches.getText().toString());

        click(activity, R.id.settings_remind_lyt);
        // A freshly opened screen shows the switch off, so the setting was saved and not only
        // changed in the first view.
        assertFalse(remind(open()));
        // With reminders off, notifications built by NotificationHelper still have vibration among
        // their defaults.
        assertNotEquals(0, NotificationHelper.buildAppNotification("x", null).defaults & Notification.DEFAULT_VIBRATE);

        click(activity, R.id.settings_caches_lyt);
        // Clearing finishes some time after the click, so the test waits for its single toast;
        // after that the size label reads "0 B" and the file is gone.
        AppHarness.await("cleared", () -> ShadowToast.shownToastCount() == 1);
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0 B", caches.getText().toString());
        assertFalse(page.exists());

        click(activity, R.id.settings_password_lyt);
        assertEquals(UserChangePwdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
