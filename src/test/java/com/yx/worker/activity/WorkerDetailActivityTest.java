/*
 * Robolectric tests of the worker detail screen, seen from an employer's side. setUp registers a
 * worker who has a carpentry service, then registers and logs in a second user whose session the
 * app uses. open builds the screen the way the finder does and waits until the description and the
 * submit button's label have loaded. The tests check inviting, refusing an invitation to oneself,
 * publishing a job or picking one when none was passed, and refusing and then accepting a worker's
 * reservation. publish and reserve work through the shared jobId field, so publish must run before
 * reserve.
 */
package com.yx.worker.activity;

import static com.yx.worker.activity.Market.choose;
import static com.yx.worker.activity.Market.confirm;
import static com.yx.worker.activity.Market.label;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.andframe.feature.AfIntent;
import com.google.gson.JsonObject;
import com.yx.worker.AppHarness;
import com.yx.worker.R;
import com.yx.worker.model.Job;
import com.yx.worker.model.entity.FindService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WorkerDetailActivityTest {

    /**
     * worker holds the worker's token, serviceId that worker's service, and jobId the last job
     * published.
     */
    private String worker, serviceId, jobId;

    @Rule
    public final TestRule server = AppHarness.serverRule();

    @Before
    public void setUp() throws Exception {
        // register answers a token without logging in, so the app's session goes to the second
        // user registered below.
        worker = AppHarness.register("13800000041", "pw1234");
        serviceId = Market.service(worker, "010-010", 200, "每人每天", "十年木工");
        AppHarness.registerAndLogin("13800000042", "pw1234");
    }

    private String publish() throws Exception {
        // Publishes a carpentry job for the logged-in user and also stores its id in jobId, which
        // reserve and later opens read.
        return jobId = Market.job(Market.token(), "010-010", "东城区", "铺地板", 116.41, 39.97);
    }

    /** FindWorkerFragment's way in: the service, and the job the finder was opened for, if any. */
    static Activity open(String serviceId, String jobId, String state) {
        FindService service = new FindService();
        service.Id = serviceId;
        AfIntent intent = new AfIntent(RuntimeEnvironment.getApplication(), WorkerDetailActivity.class);
        intent.a("EXTRA_DATA", service);
        if (jobId != null) {
            Job job = new Job();
            job.Id = jobId;
            intent.a("EXTRA_DEPUTY", job);
        }
        // Waits for the async load. The state string is both the wait's name and the submit label
        // expected, and the description must match the worker's service.
        Activity activity = Robolectric.buildActivity(WorkerDetailActivity.class, intent).setup().get();
        AppHarness.await(state, () -> "十年木工".equals(label(activity, R.id.worker_detail_description))
                && state.equals(label(activity, R.id.worker_detail_submit)));
        return activity;
    }

    private JsonObject reserve() throws Exception {
        // Reads the first reservation the server lists for jobId from the employer's side.
        return AppHarness.call(Market.token(), "JobReserve", "GetPageForEmployerByJobId", "jobId=" + jobId)
                .getAsJsonArray("data").get(0).getAsJsonObject();
    }

    @Test
    public void invitesWorkerToJob() throws Exception {
        Activity activity = open(serviceId, publish(), "招工邀请");
        assertEquals("木工", label(activity, R.id.worker_detail_type));
        assertEquals("N13800000041", label(activity, R.id.worker_detail_title));
        assertEquals("200元每人每天", label(activity, R.id.worker_detail_price));
        assertEquals("空闲", label(activity, R.id.worker_detail_status));
        assertEquals("爽约0次", label(activity, R.id.worker_detail_break_promise));

        activity.findViewById(R.id.worker_detail_submit).performClick();
        // confirm accepts the dialog that the invite click raises.
        confirm();
        AppHarness.await("invited", () -> "等待对方处理中".equals(label(activity, R.id.worker_detail_submit)));
        assertEquals("订单发送招工信息成功，请等对方主处理。", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        JsonObject reserve = reserve();
        // The server-side reservation is expected to be marked accepted by the employer and to
        // carry the worker's nickname.
        assertEquals("true|N13800000041", reserve.get("EmployerAccepted") + "|" + reserve.get("NickName").getAsString());
        // Reopening with the same job shows the waiting state loaded from the server, not a state
        // held by the old screen.
        open(serviceId, jobId, "等待对方接受");
    }

    @Test
    public void refusesSelfAndInvitesWithChosenOrNewJob() throws Exception {
        // The service belongs to the logged-in user, so inviting from it must be refused with a
        // toast.
        Activity self = open(Market.service(Market.token(), "010-010", 100, "每米", "十年木工"), null, "招工邀请");
        self.findViewById(R.id.worker_detail_submit).performClick();
        assertEquals("您不能向自己招工", ShadowToast.getTextOfLatestToast());

        Activity activity = open(serviceId, null, "招工邀请");
        activity.findViewById(R.id.worker_detail_submit).performClick();
        // With no job passed and no carpentry job published yet, the click asks whether to publish
        // one.
        Market.awaitDialog();
        assertEquals("您还没有添加【木工】相关的工作，是否要发布工作？", confirm());
        Intent publish = shadowOf(activity).getNextStartedActivity();
        assertEquals(JobPublishActivity.class.getName(), publish.getComponent().getClassName());
        // The publish screen is started with EXTRA_DEPUTY set to true.
        assertEquals(true, new AfIntent(publish).a("EXTRA_DEPUTY", false));
        Job job = new Job();
        job.Id = publish();
        AfIntent published = new AfIntent(RuntimeEnvironment.getApplication(), JobPublishActivity.class);
        published.a("EXTRA_RESULT", job);
        // Feeds the newly published job back as the publish screen's OK result, after which the
        // invite goes ahead with it.
        shadowOf(activity).receiveResult(publish, Activity.RESULT_OK, published);
        AppHarness.await("invited", () -> "等待对方处理中".equals(label(activity, R.id.worker_detail_submit)));
        assertEquals("true", reserve().get("EmployerAccepted").toString());

        // Clears the earlier dialog so that awaitDialog and getLatestAlertDialog see only the one
        // from the next click.
        ShadowAlertDialog.reset();
        Activity again = open(serviceId, null, "招工邀请");
        again.findViewById(R.id.worker_detail_submit).performClick();
        Market.awaitDialog();
        // Now that a carpentry job exists, a list is offered: entry 0 adds a new job and later
        // entries are existing jobs, so entry 1 is the job published above.
        CharSequence[] items = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
        assertEquals("添加新的工作", items[0]);
        assertTrue(items[1].toString().endsWith(" 招木工2人"));
        choose(1);
        AppHarness.await("invited again", () -> "等待对方处理中".equals(label(again, R.id.worker_detail_submit)));
    }

    @Test
    public void refusesThenAcceptsReservationAndViewsWork() throws Exception {
        publish();
        // The worker asks for the job at 180 per person per day; the unit is encoded because it is
        // Chinese text inside a query.
        String byWorker = "jobId=" + jobId + "&price=180&priceUnit=" + Market.enc("每人每天");
        AppHarness.call(worker, "JobReserve", "ReserviceByWorker", byWorker);
        Activity activity = open(serviceId, jobId, "接受预约");
        activity.findViewById(R.id.worker_detail_refuse).performClick();
        AppHarness.await("refused", () -> "您已经拒绝".equals(label(activity, R.id.worker_detail_submit)));
        // After refusing, the submit button stays disabled.
        assertFalse(activity.findViewById(R.id.worker_detail_submit).isEnabled());
        // A fresh open after the refusal offers to reserve again.
        open(serviceId, jobId, "您已经拒绝对方,点击再次预约");

        // A new worker reservation puts the screen back into the accept state.
        AppHarness.call(worker, "JobReserve", "ReserviceByWorker", byWorker);
        Activity again = open(serviceId, jobId, "接受预约");
        again.findViewById(R.id.worker_detail_submit).performClick();
        AppHarness.await("order", () -> "查看工作".equals(label(again, R.id.worker_detail_submit)));
        assertEquals("处理成功", ShadowToast.getTextOfLatestToast());
        // Once the order exists, the same button opens HireDiaryActivity with an Order named after
        // the worker.
        Market.clickAgain(again.findViewById(R.id.worker_detail_submit));
        AfIntent next = new AfIntent(shadowOf(again).getNextStartedActivity());
        assertEquals(HireDiaryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("N13800000041", next.a("EXTRA_DATA", com.yx.worker.model.entity.Order.class).Name);
    }
}
