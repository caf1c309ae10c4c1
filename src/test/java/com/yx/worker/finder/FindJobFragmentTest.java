/*
 * Robolectric tests of the job list that the finder shows under its 找活干 tab. setUp posts two
 * carpentry jobs and one job of another trade, so the list for the first trade should hold two
 * rows. openJobs reuses the worker finder's entry, switches tabs and waits for those two rows. The
 * tests check the row texts, that tapping a row starts the job detail screen with that job, and
 * that searching by keyword narrows the list while an empty key restores it.
 */
package com.yx.worker.finder;

import static com.yx.worker.activity.Market.tap;
import static com.yx.worker.activity.Market.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.andframe.feature.AfIntent;
import com.yx.worker.AppHarness;
import com.yx.worker.R;
import com.yx.worker.activity.JobDetailActivity;
import com.yx.worker.activity.Market;
import com.yx.worker.model.entity.FindJob;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FindJobFragmentTest {

    @Rule
    public final TestRule server = AppHarness.serverRule();

    @Before
    public void setUp() throws Exception {
        String employer = AppHarness.register("13800000011", "pw1234");
        // The first job is posted at 116.400244, 39.963175, the coordinates for which the list is
        // expected to show 0米.
        Market.job(employer, "010-010", "东城区", "铺地板", 116.400244, 39.963175);
        Market.job(employer, "010-010", "海淀区", "做柜子", 116.41, 39.97);
        // Posted under 010-020, so it must stay out of the first trade's list.
        Market.job(employer, "010-020", "西城区", "砌墙", 116.40, 39.96);
    }

    /** FinderHomeFragment's way in, then the 找活干 tab. */
    private static View openJobs() {
        View root = FindWorkerFragmentTest.open();
        tap(root, "找活干");
        // Waits for the async load, since the rows start empty.
        AppHarness.await("jobs", () -> texts(root, R.id.findjob_type).size() == 2);
        return root;
    }

    @Test
    public void findsJobsOfTradeAndOpensOne() {
        View root = openJobs();
        assertEquals(Arrays.asList("铺地板", "做柜子"), texts(root, R.id.findjob_type));
        // Both rows show the same trade and pay because Market.job posts each job with those
        // values.
        assertEquals(Arrays.asList("木工 300元每人每天", "木工 300元每人每天"), texts(root, R.id.findjob_title));
        assertEquals(Arrays.asList("东城区", "海淀区"), texts(root, R.id.findjob_address));
        assertEquals(Arrays.asList("2", "2"), texts(root, R.id.findjob_person));
        assertEquals("0米", texts(root, R.id.findjob_distance).get(0));

        tap(root, "做柜子");
        // The job screen is started from the row, so it is read from the application's started
        // intents.
        AfIntent next = new AfIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(JobDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("海淀区", next.a("EXTRA_DATA", FindJob.class).WorkPlace);
    }

    @Test
    public void searchByKeyOnSubmitOrEnter() {
        View root = openJobs();
        tap(root, "搜索工作");
        EditText input = root.findViewById(R.id.searchbar_input);
        input.setText("柜子");
        tap(root, "搜索");
        // Submitting 柜子 leaves only the job whose type text contains it.
        AppHarness.await("one job", () -> texts(root, R.id.findjob_type).equals(Collections.singletonList("做柜子")));

        input.setText("");
        // An empty key sent with Enter instead of the button runs the search again and brings back
        // both jobs.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppHarness.await("all jobs again", () -> texts(root, R.id.findjob_type).size() == 2);
    }
}
