/*
 * Checks that the about screen shows the version label and that tapping the agreement entry starts
 * AppAgreementActivity; it uses no server and so has no harness rule.
 */
package com.yx.worker.activity;

import static com.yx.worker.AppHarness.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.yx.worker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppAboutActivityTest {

    @Test
    public void showsTheVersionAndOpensTheAgreement() {
        AppAboutActivity activity = Robolectric.buildActivity(AppAboutActivity.class).setup().get();
        assertEquals("Android V1 版本", ((TextView) activity.findViewById(R.id.about_current_version)).getText().toString());

        click(activity, R.id.about_agreement);
        // Robolectric records the started intent instead of launching the activity, so the target
        // class is read from that intent.
        assertEquals(AppAgreementActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
