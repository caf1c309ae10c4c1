/*
 * Checks the employer's hire records and a job's detail screen: how the hired worker's sign-in
 * shows, finishing a job, and when a job may be deleted. records() opens a fresh records list, a
 * row is tapped to reach HireDetailActivity, and Deal.back hands the detail's result to the list
 * so it refreshes. Actions that need a yes go through confirm, which clicks the button and then
 * answers the dialog.
 */
package com.yx.worker.activity;

import static com.yx.worker.AppHarness.await;
import static com.yx.worker.AppHarness.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.yx.worker.AppHarness;
import com.yx.worker.R;
import com.yx.worker.application.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class HireDetailActivityTest {

    @Rule
    public final TestRule server = AppHarness.serverRule();

    private static HireRecordActivity records() {
        return Deal.open(HireRecordActivity.class, new Intent(App.get(), HireRecordActivity.class));
    }

    private static void confirm(Activity page, int button) {
        page.findViewById(button).performClick();
        Market.confirm();
    }

    @Test
    public void postedJobShowsItsWorkerAndFinishes() throws IOException {
        Deal d = new Deal(Deal.app("13900002601"), Deal.user("13900002602"));
        // The worker signs in with no time given and never signs out, so the detail is expected to
        // show 签到 followed by 未签退.
        call(d.worker.token, "WorkTrack", "SignIn", "OrderId=" + d.order);
        HireRecordActivity records = records();
        assertTrue(Deal.shown(records).contains("铺地板|雇佣2人|"));

        Deal.tap(records, 0);
        HireDetailActivity detail = Deal.next(records, HireDetailActivity.class);
        String shown = Deal.shown(detail);
        assertTrue(shown, shown.contains("N13900002602|") && shown.contains("|13900002602|签到 ") && shown.contains("|未签退|"));

        confirm(detail, R.id.hire_detail_finish);
        await("finish", () -> Deal.shown(detail).contains("已经完工"));
        // After the finish, the server's first hire record for this employer must have Ended set.
        assertTrue(Deal.list(d.employer.token, "Job", "GetPageHireRecordByEmployerId", "employerId=" + d.employer.id)
                .get(0).getAsJsonObject().get("Ended").getAsBoolean());
        Deal.back(detail, records);
        assertTrue(Deal.shown(records).contains("雇佣2人(已结束)"));
    }

    @Test
    public void onlyAnOpenJobWithoutOrdersIsDeleted() throws IOException {
        Deal d = new Deal(Deal.app("13900002603"), Deal.user("13900002604"));
        // A second job, with no order, so the records list holds two rows.
        Deal.job(d.employer.token);
        HireRecordActivity records = records();
        assertEquals(2, records.mAdapter.size());

        // Row 1 is expected to be the Deal's job, which has an order, and row 0 the newer job
        // without one.
        Deal.tap(records, 1);
        HireDetailActivity hired = Deal.next(records, HireDetailActivity.class);
        // The delete button is disabled, yet confirm still clicks it, and the toast says the job
        // already has an order.
        assertFalse(hired.findViewById(R.id.hire_detail_delete).isEnabled());
        confirm(hired, R.id.hire_detail_delete);
        assertEquals("工作已经产生订单不能删除", ShadowToast.getTextOfLatestToast());

        Deal.tap(records, 0);
        HireDetailActivity free = Deal.next(records, HireDetailActivity.class);
        confirm(free, R.id.hire_detail_delete);
        // Deleting finishes the detail; once its result is handed back, the list and the server
        // each hold one job.
        await("deleted", free::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        Deal.back(free, records);
        assertEquals(1, records.mAdapter.size());
        assertEquals(1, Deal.list(d.employer.token, "Job", "GetPageHireRecordByEmployerId", "employerId=" + d.employer.id).size());

        // The remaining job is finished on the server; on a fresh list its delete button is
        // hidden, while a direct click still brings the finished-job toast.
        call(d.employer.token, "Job", "Finish", "jobId=" + d.job);
        HireRecordActivity again = records();
        Deal.tap(again, 0);
        HireDetailActivity ended = Deal.next(again, HireDetailActivity.class);
        View delete = ended.findViewById(R.id.hire_detail_delete);
        assertFalse(delete.isShown());
        delete.performClick();
        assertEquals("工作已经完工，不能删除", ShadowToast.getTextOfLatestToast());
    }
}
