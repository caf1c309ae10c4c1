/*
 * Checks a hired worker's diary as the employer sees it, both while the job is open and after it
 * ends. fromPostedJob walks from the hire records through the first job's detail to the first row
 * of its punch list. Each call opens fresh screens, so changes made on the server between calls
 * show up.
 */
package com.yx.worker.activity;

import static com.yx.worker.AppHarness.await;
import static com.yx.worker.AppHarness.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.worker.AppHarness;
import com.yx.worker.R;
import com.yx.worker.application.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class HireDiaryActivityTest {

    @Rule
    public final TestRule server = AppHarness.serverRule();

    /** The hired worker's diary, from the employer's posted job. */
    static HireDiaryActivity fromPostedJob() {
        // The first row is the test employer's only job, so the walk always reaches the Deal's
        // worker.
        HireRecordActivity records = Deal.open(HireRecordActivity.class, new Intent(App.get(), HireRecordActivity.class));
        Deal.tap(records, 0);
        HireDetailActivity job = Deal.next(records, HireDetailActivity.class);
        ((ListView) job.findViewById(R.id.hire_detail_punch_list)).performItemClick(null, 0, 0);
        return Deal.next(job, HireDiaryActivity.class);
    }

    @Test
    public void workersNotesAndAfterTheEndBothEvaluations() throws IOException {
        Deal d = new Deal(Deal.app("13900003001"), Deal.user("13900003002"));
        // A note the worker saves on the order, expected in the diary under the worker's nickname.
        call(d.worker.token, "WorkNote", "Save", "OrderId=" + d.order + "&Content=墙面已刷完");
        HireDiaryActivity diary = fromPostedJob();
        String shown = Deal.shown(diary);
        assertTrue(shown, shown.contains("N13900003002|13900003002|") && shown.contains("N13900003002|墙面已刷完|"));
        // While the job is open, neither the finished state nor the evaluation prompt may show.
        assertFalse(shown.contains("已完工") || shown.contains("我要评价"));
        // The call button must start an activity whose data is a tel: URI with the worker's mobile
        // number.
        diary.findViewById(R.id.diary_call).performClick();
        assertEquals("tel:13900003002", shadowOf(diary).getNextStartedActivity().getDataString());

        // The employer ends the job and the worker evaluates the employer with a total of 4; a new
        // diary is then opened to see both changes.
        call(d.employer.token, "Job", "Finish", "jobId=" + d.job);
        call(d.worker.token, "OrderEvaluate", "Save", "userId=" + d.employer.id + "&OrderId=" + d.order
                + "&EvaluateEmployer=结账快&EmployerMannerScore=5&EmployerCheckoutScore=4&JobScore=3&EmployerScoreTotal=4");
        HireDiaryActivity ended = fromPostedJob();
        // The diary loads its evaluations after it opens, so this waits for the prompt before
        // reading the screen.
        await("evaluation", () -> Deal.shown(ended).contains("我要评价"));
        shown = Deal.shown(ended);
        assertTrue(shown, shown.contains("|已完工|") && shown.contains("对方的评价|结账快|"));
        assertEquals("4.0", ((TextView) ended.findViewById(R.id.diary_evaluate_employer)
                .findViewById(R.id.evaluatepanel_total_num)).getText().toString());
        // The publish tip inside the worker's evaluation panel must open AddEvaluateActivity,
        // showing the worker and the first score line.
        ended.findViewById(R.id.diary_evaluate_worker).findViewById(R.id.publishtip_layout).performClick();
        AddEvaluateActivity evaluate = Deal.next(ended, AddEvaluateActivity.class);
        assertTrue(Deal.shown(evaluate).contains("N13900003002|13900003002|服务态度|"));
    }
}
