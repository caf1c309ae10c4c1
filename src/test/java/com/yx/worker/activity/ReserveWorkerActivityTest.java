/*
 * Tests the employer's side of a reservation or invitation. It also holds notified, which
 * ReserveEmployerActivityTest uses too. The worker 13800000061 offers a carpentry service, and the
 * logged-in employer 13800000062 owns the job. Tests cover accepting a reservation and opening the
 * hire diary, and refusing and taking the refusal back. They also cover an invitation that waits,
 * is refused by the worker, and then opens the worker's details.
 */
package com.yx.worker.activity;

import static com.yx.worker.activity.Market.confirm;
import static com.yx.worker.activity.Market.label;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.andframe.feature.AfIntent;
import com.yx.worker.AppHarness;
import com.yx.worker.R;
import com.yx.worker.application.MessageCenter;
import com.yx.worker.model.Message;
import com.yx.worker.model.entity.Order;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReserveWorkerActivityTest {

    /**
     * worker holds the worker's token, not its user Id.
     */
    private String worker, jobId;

    @Rule
    public final TestRule server = AppHarness.serverRule();

    @Before
    public void setUp() throws Exception {
        worker = Market.worker("13800000061", "010-010", 200, "每人每天", "十年木工", 116.41, 39.97);
        AppHarness.registerAndLogin("13800000062", "pw1234");
        jobId = Market.job(Market.token(), "010-010", "东城区", "铺地板", 116.41, 39.97);
    }

    /** The screen a notification of this type opens, as MessageCenter builds its intent. */
    static Activity notified(Class<? extends Activity> type, int messageType, String reserveId, String state, int submit) {
        // Builds the intent through MessageCenter.buildIntent from a Message with only Type and
        // Handle set, so the screen opens as that notification type would open it.
        Message message = new Message();
        message.Type = messageType;
        message.Handle = reserveId;
        Activity activity = Robolectric.buildActivity(type, MessageCenter.buildIntent(RuntimeEnvironment.getApplication(), message))
                .setup().get();
        // Waits both for the submit text to equal state and for the button to be shown, which also
        // means the server data has been applied.
        AppHarness.await(state, () -> state.equals(label(activity, submit)) && activity.findViewById(submit).isShown());
        return activity;
    }

    private String reserve() throws Exception {
        return Market.reserve(worker, jobId, 180, "每人每天");
    }

    @Test
    public void acceptsReservationThenOpensDiary() throws Exception {
        // Type 3 opens a worker's reservation for the employer; the price shown is the reserved
        // 180, not the service's 200.
        Activity activity = notified(ReserveWorkerActivity.class, 3, reserve(), "确认预约", R.id.reserve_worker_submit);
        assertEquals("预约详情", label(activity, R.id.titlebar_title));
        assertEquals("N13800000061", label(activity, R.id.reserve_worker_title));
        assertEquals("木工", label(activity, R.id.reserve_worker_worktype));
        assertEquals("180元每人每天", label(activity, R.id.reserve_worker_price));
        assertEquals("铺地板", label(activity, R.id.reserve_worker_job_detail));
        assertTrue(activity.findViewById(R.id.reserve_worker_refuse).isShown());

        activity.findViewById(R.id.reserve_worker_submit).performClick();
        confirm();
        // After accepting, submit reads 用工日记; clicked again it opens HireDiaryActivity with an
        // Order holding the server's order Id and the worker's name and mobile.
        AppHarness.await("order", () -> "用工日记".equals(label(activity, R.id.reserve_worker_submit)));
        assertEquals("处理成功", ShadowToast.getTextOfLatestToast());
        String orderId = AppHarness.call(Market.token(), "JobOrder", "GetAllByJobId", "jobId=" + jobId)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("Id").getAsString();
        Market.clickAgain(activity.findViewById(R.id.reserve_worker_submit));
        AfIntent next = new AfIntent(shadowOf(activity).getNextStartedActivity());
        assertEquals(HireDiaryActivity.class.getName(), next.getComponent().getClassName());
        Order order = next.a("EXTRA_DATA", Order.class);
        assertEquals(orderId + "|N13800000061|13800000061", order.Id + "|" + order.Name + "|" + order.Mobile);
    }

    @Test
    public void takesBackRefusal() throws Exception {
        Activity activity = notified(ReserveWorkerActivity.class, 3, reserve(), "确认预约", R.id.reserve_worker_submit);
        activity.findViewById(R.id.reserve_worker_refuse).performClick();
        confirm();
        AppHarness.await("refused", () -> "您已拒绝，点击反悔".equals(label(activity, R.id.reserve_worker_submit)));
        // Once refused, the refuse button is hidden and submit offers a take-back, which after
        // confirming also leads to an order.
        assertFalse(activity.findViewById(R.id.reserve_worker_refuse).isShown());
        Market.clickAgain(activity.findViewById(R.id.reserve_worker_submit));
        confirm();
        AppHarness.await("order", () -> "用工日记".equals(label(activity, R.id.reserve_worker_submit)));
    }

    @Test
    public void invitationShowsWorkerAnswerAndOpensWorker() throws Exception {
        // Inviting needs the worker's user Id, so the worker logs in against the server to read
        // it.
        String workerId = AppHarness.serverLogin("13800000061", "pw1234").get("Id").getAsString();
        String reserveId = Market.invite(Market.token(), workerId, jobId);
        // Type 6 opens the employer's own invitation; the tips read 邀请工人 and 邀请时间 and submit stays
        // disabled while waiting.
        Activity waiting = notified(ReserveWorkerActivity.class, 6, reserveId, "等待对方处理", R.id.reserve_worker_submit);
        assertEquals("邀请工人|邀请时间", label(waiting, R.id.reserve_worker_tip) + "|" + label(waiting, R.id.reserve_worker_time_tip));
        assertFalse(waiting.findViewById(R.id.reserve_worker_submit).isEnabled());

        // The worker refuses through the server and a new screen is built to show it. Its worker
        // block opens WorkerDetailActivity with the worker's service as EXTRA_DATA and the job as
        // EXTRA_DEPUTY.
        AppHarness.call(worker, "JobReserve", "DealWidthByWorkerIdAndReserveId", "reserveId=" + reserveId + "&accept=false");
        Activity refused = notified(ReserveWorkerActivity.class, 6, reserveId, "对方拒绝", R.id.reserve_worker_submit);
        refused.findViewById(R.id.reserve_worker_lyt).performClick();
        AfIntent next = new AfIntent(shadowOf(refused).getNextStartedActivity());
        assertEquals(WorkerDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("十年木工|" + jobId, next.a("EXTRA_DATA", com.yx.worker.model.entity.FindService.class).Description
                + "|" + next.a("EXTRA_DEPUTY", com.yx.worker.model.Job.class).Id);
    }
}
