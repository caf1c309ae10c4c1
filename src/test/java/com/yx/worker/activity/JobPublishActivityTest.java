/*
 * Drives the job publishing screen under Robolectric against the harness server, with a fresh user
 * registered and logged in before each test. The first test fills every field through the screen's
 * dialogs and the map page, then submits. It checks the toast, the ReserveActivity intent that
 * follows and the job the server stored, then publishes again to see the address prefilled. The
 * second test opens the screen with a profession and the deputy flag, and reads each refusal toast
 * in field order. It ends with a result intent carrying the job rather than a new screen.
 */
package com.yx.worker.activity;

import static com.yx.worker.activity.Market.choose;
import static com.yx.worker.activity.Market.label;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.andframe.feature.AfIntent;
import com.google.gson.JsonObject;
import com.yx.worker.AppHarness;
import com.yx.worker.R;
import com.yx.worker.application.App;
import com.yx.worker.model.Profession;
import com.yx.worker.model.entity.FindJob;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class JobPublishActivityTest {

    /**
     * JUnit needs the rule as a public field; serverRule comes from the harness and wraps every
     * test in this class.
     */
    @Rule
    public final TestRule server = AppHarness.serverRule();

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so the employer is always 13800000021, which the second test
        // expects back as the FindJob Employer N13800000021.
        AppHarness.registerAndLogin("13800000021", "pw1234");
    }

    /**
     * Extras are read as key/value pairs, so an odd count throws on the missing value, and a
     * non-String key fails the cast; setup() brings the activity to resumed before it is returned.
     */
    private static JobPublishActivity open(Object... extras) {
        AfIntent intent = new AfIntent(RuntimeEnvironment.getApplication(), JobPublishActivity.class);
        for (int i = 0; i < extras.length; i += 2) {
            intent.a((String) extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(JobPublishActivity.class, intent).setup().get();
    }

    /**
     * The day is counted from the current time, so pickDay(0) is today and pickDay(2) is two days
     * ahead; add rolls across month ends, e.g. Jan 31 plus 2 gives Feb 2.
     */
    private static void pickDay(int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        AppHarness.pickDate(day);
    }

    /** The place chosen on CommonMapActivity, opened with the extras the publish page gives it. */
    private static void choosePlace(JobPublishActivity activity, String place) {
        // Clicking the address row starts CommonMapActivity; the lambda types the place on that
        // page and presses its title bar's right button, and the harness delivers that page's
        // result back to the publish page.
        activity.findViewById(R.id.job_publish_address).performClick();
        AppHarness.resultOf(activity, CommonMapActivity.class, map -> {
            ((EditText) map.findViewById(R.id.common_map_address)).setText(place);
            map.findViewById(R.id.titlebar_right).performClick();
        });
    }

    @Test
    public void publishesJobAndOpensItsReservations() throws Exception {
        JobPublishActivity activity = open();
        activity.findViewById(R.id.job_publish_type).performClick();
        // Picks item 0 of the type dialog, which the later assertion expects to be 木工, stored on
        // the server as ProfessionId 010-010.
        choose(0);
        activity.findViewById(R.id.job_publish_time).performClick();
        pickDay(2);
        choosePlace(activity, "朝阳区建国路");
        activity.findViewById(R.id.job_publish_budget).performClick();
        // Budget item 2 leads to a value prompt; answering 300 makes the label 300元每人每天.
        choose(2);
        AppHarness.answer("300");
        activity.findViewById(R.id.job_publish_number).performClick();
        AppHarness.answer("3");
        ((EditText) activity.findViewById(R.id.job_publish_description)).setText("装修厨房");
        assertEquals("木工", label(activity, R.id.job_publish_type));
        assertEquals("300元每人每天", label(activity, R.id.job_publish_budget));
        assertEquals("3人", label(activity, R.id.job_publish_number));

        activity.findViewById(R.id.job_publish_submit).performClick();
        // The page finishes itself after a successful publish, so isFinishing marks the end of the
        // request.
        AppHarness.await("published", activity::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The next screen must be ReserveActivity titled 发布提醒, and its EXTRA_DATA must equal the
        // Id of the first job the server lists for this employer.
        AfIntent next = new AfIntent(shadowOf(activity).getNextStartedActivity());
        assertEquals(ReserveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("发布提醒", next.a("EXTRA_TITLE", ""));
        JsonObject job = AppHarness.call(Market.token(), "Job", "GetPageHireRecordByEmployerId",
                "employerId=" + App.get().getLoginUser().Id).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(next.a("EXTRA_DATA", ""), job.get("Id").getAsString());
        // All stored fields are compared as one joined string, so a mismatch shows them all at
        // once; Price and WorkerCount are appended as JSON elements, which print as 300 and 3 for
        // numbers.
        assertEquals("朝阳区建国路|300|每人每天|3|装修厨房|010-010", job.get("WorkPlace").getAsString() + "|" + job.get("Price")
                + "|" + job.get("PriceUnit").getAsString() + "|" + job.get("WorkerCount") + "|"
                + job.get("Description").getAsString() + "|" + job.get("ProfessionId").getAsString());

        // A second open must show the address chosen before, so only type, budget item 1 and
        // description are set before submitting again.
        JobPublishActivity again = open();
        assertEquals("朝阳区建国路", label(again, R.id.job_publish_address));
        again.findViewById(R.id.job_publish_type).performClick();
        choose(0);
        again.findViewById(R.id.job_publish_budget).performClick();
        choose(1);
        ((EditText) again.findViewById(R.id.job_publish_description)).setText("铺地板");
        again.findViewById(R.id.job_publish_submit).performClick();
        AppHarness.await("published again", again::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Clicks through Market.clickAgain because the tests submit several times in a row. It waits
     * for a toast while the page stays open, then resets the toast shadow so the next refusal is
     * not confused with this one.
     */
    private static String submitRefused(JobPublishActivity activity) {
        Market.clickAgain(activity.findViewById(R.id.header_submit));
        AppHarness.await("refusal", () -> ShadowToast.getLatestToast() != null && !activity.isFinishing());
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    @Test
    public void refusesPastDayAndIncompleteJobThenReturnsNegotiableJob() throws Exception {
        // The Profession carries only an Id; the page is expected to show its name 水电 and a
        // default count of 1人.
        Profession trade = new Profession();
        trade.Id = "010-100";
        JobPublishActivity activity = open("EXTRA_DATA", trade, "EXTRA_DEPUTY", true);
        assertEquals("水电", label(activity, R.id.job_publish_type));
        assertEquals("1人", label(activity, R.id.job_publish_number));
        String today = label(activity, R.id.job_publish_time);
        activity.findViewById(R.id.job_publish_time).performClick();
        // Picking today is refused with a toast and the time label keeps its earlier text; the
        // reset clears that toast before submitRefused waits for a new one.
        pickDay(0);
        assertEquals("请选择今天以后的时间", ShadowToast.getTextOfLatestToast());
        assertEquals(today, label(activity, R.id.job_publish_time));
        ShadowToast.reset();

        // Refusals come in a fixed order: price, then place, then details; each is checked after
        // the field before it is filled.
        assertEquals("请选择价格", submitRefused(activity));
        activity.findViewById(R.id.job_publish_budget).performClick();
        choose(1);
        assertEquals("价格面议", label(activity, R.id.job_publish_budget));
        assertEquals("请输入工作地点", submitRefused(activity));
        choosePlace(activity, "西城区");
        assertEquals("请输入详细信息", submitRefused(activity));
        ((EditText) activity.findViewById(R.id.job_publish_description)).setText("修水管");
        Market.clickAgain(activity.findViewById(R.id.job_publish_submit));
        AppHarness.await("published", activity::isFinishing);
        // With EXTRA_DEPUTY true no screen is started; the page returns RESULT_OK with the FindJob
        // under EXTRA_RESULT, and the negotiable budget shows as Price 0 with PriceUnit 价格面议.
        assertNull(shadowOf(activity).getNextStartedActivity());
        FindJob job = new AfIntent(shadowOf(activity).getResultIntent()).a("EXTRA_RESULT", FindJob.class);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("水电|0|价格面议|西城区|N13800000021", job.Profession + "|" + job.Price + "|" + job.PriceUnit + "|"
                + job.WorkPlace + "|" + job.Employer);
    }
}
