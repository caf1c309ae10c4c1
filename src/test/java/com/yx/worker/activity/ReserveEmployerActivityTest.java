/*
 * Tests the worker's side of a reservation, opened as a notification would open it through
 * ReserveWorkerActivityTest.notified. The employer 13800000071 is made as a worker account that
 * owns a job. The logged-in user 13800000072 gets a carpentry service and is invited or makes a
 * reservation. Tests cover accepting at a changed price and opening the order, and refusing and
 * then taking the refusal back. They also check how the submit label follows the employer's
 * answer.
 */
package com.yx.worker.activity;

import static com.yx.worker.activity.Market.choose;
import static com.yx.worker.activity.Market.confirm;
import static com.yx.worker.activity.Market.label;
import static com.yx.worker.activity.ReserveWorkerActivityTest.notified;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.andframe.feature.AfIntent;
import com.yx.worker.AppHarness;
import com.yx.worker.R;
import com.yx.worker.application.App;
import com.yx.worker.model.entity.EmployerInfo;
import com.yx.worker.model.entity.WorkRecord;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReserveEmployerActivityTest {

    private String employer, jobId;

    @Rule
    public final TestRule server = AppHarness.serverRule();

    @Before
    public void setUp() throws Exception {
        // Market.worker registers the employer with a service and a place; its token is then used
        // to save the job, invite and answer.
        employer = Market.worker("13800000071", "010-020", 100, "每米", "砌墙", 116.41, 39.97);
        jobId = Market.job(employer, "010-010", "东城区", "铺地板", 116.41, 39.97);
        AppHarness.registerAndLogin("13800000072", "pw1234");
        // Gives the logged-in user a service in the job's profession 010-010.
        Market.service(Market.token(), "010-010", 200, "每人每天", "十年木工");
    }

    private String invite() throws Exception {
        // Invites the logged-in user by its Id, so the invitation is one this user receives.
        return Market.invite(employer, App.get().getLoginUser().Id, jobId);
    }

    @Test
    public void acceptsInvitationThenOpensOrder() throws Exception {
        // Message type 5 opens the invitation; notified waits until submit shows 接受邀请.
        Activity activity = notified(ReserveEmployerActivity.class, 5, invite(), "接受邀请", R.id.reserve_employer_submit);
        assertEquals("工作邀请", label(activity, R.id.titlebar_title));
        assertEquals("N13800000071|木工|300元每人每天|东城区|铺地板", label(activity, R.id.reserve_employer_title) + "|"
                + label(activity, R.id.reserve_employer_worktype) + "|" + label(activity, R.id.reserve_employer_price) + "|"
                + label(activity, R.id.reserve_employer_address) + "|" + label(activity, R.id.reserve_employer_job_detail));
        assertEquals("300元每人每天", label(activity, R.id.reserve_employer_myprice));
        // The price row opens a unit list; item 3 with an answer of 90 gives 90元每米, replacing the
        // job's 300元每人每天 as the user's own price.
        activity.findViewById(R.id.reserve_employer_price_layout).performClick();
        choose(3);
        AppHarness.answer("90");
        assertEquals("90元每米", label(activity, R.id.reserve_employer_myprice));

        activity.findViewById(R.id.reserve_employer_submit).performClick();
        // confirm presses the dialog's positive button and idles the main looper before the await
        // starts.
        confirm();
        AppHarness.await("order", () -> "查看订单".equals(label(activity, R.id.reserve_employer_submit)));
        assertEquals("处理成功", ShadowToast.getTextOfLatestToast());
        String orderId = AppHarness.call(employer, "JobOrder", "GetAllByJobId", "jobId=" + jobId)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("Id").getAsString();
        // After accepting, the same button reads 查看订单 and opens WorkDetailActivity with a
        // WorkRecord holding the order Id read from the server.
        Market.clickAgain(activity.findViewById(R.id.reserve_employer_submit));
        AfIntent next = new AfIntent(shadowOf(activity).getNextStartedActivity());
        assertEquals(WorkDetailActivity.class.getName(), next.getComponent().getClassName());
        WorkRecord work = next.a("EXTRA_DATA", WorkRecord.class);
        assertEquals(orderId + "|N13800000071|木工", work.OrderId + "|" + work.Employer + "|" + work.Profession);
    }

    @Test
    public void takesBackRefusalAndOpensEmployer() throws Exception {
        Activity activity = notified(ReserveEmployerActivity.class, 5, invite(), "接受邀请", R.id.reserve_employer_submit);
        // Refusing hides the refuse button and turns submit into a take-back prompt; confirming
        // the take-back also ends in an order.
        activity.findViewById(R.id.reserve_employer_refuse).performClick();
        confirm();
        AppHarness.await("refused", () -> "您已拒绝，点击反悔".equals(label(activity, R.id.reserve_employer_submit)));
        assertFalse(activity.findViewById(R.id.reserve_employer_refuse).isShown());
        Market.clickAgain(activity.findViewById(R.id.reserve_employer_submit));
        confirm();
        AppHarness.await("order", () -> "查看订单".equals(label(activity, R.id.reserve_employer_submit)));

        // The employer block opens EmployerDetailActivity, checked by the employer's mobile.
        activity.findViewById(R.id.reserve_employer_lyt).performClick();
        AfIntent next = new AfIntent(shadowOf(activity).getNextStartedActivity());
        assertEquals(EmployerDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000071", next.a("EXTRA_DATA", EmployerInfo.class).Mobile);
    }

    @Test
    public void reservationShowsEmployerAnswer() throws Exception {
        // Here the user reserves instead; type 4 shows the reservation, with submit disabled while
        // the employer has not answered.
        String reserveId = Market.reserve(Market.token(), jobId, 180, "每人每天");
        Activity waiting = notified(ReserveEmployerActivity.class, 4, reserveId, "等待对方处理", R.id.reserve_employer_submit);
        assertEquals("180元每人每天", label(waiting, R.id.reserve_employer_myprice));
        assertFalse(waiting.findViewById(R.id.reserve_employer_submit).isEnabled());
        // After the employer refuses through the server, a newly built screen is expected to read
        // 对方拒绝.
        AppHarness.call(employer, "JobReserve", "DealWidthByEmployerIdAndServiceId", "reserveId=" + reserveId + "&accept=false");
        notified(ReserveEmployerActivity.class, 4, reserveId, "对方拒绝", R.id.reserve_employer_submit);
    }
}
