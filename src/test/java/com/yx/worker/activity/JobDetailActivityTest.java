/*
 * Checks the job detail screen from a worker's side. It covers adding a service and then reserving
 * at one's own price, refusing one's own job, and closing on a deleted job. It also covers
 * refusing and then accepting an invitation, and a visitor having to log in first. setUp registers
 * an employer with one job and logs the app in as a second user. open starts the screen with only
 * the job's Id, as the message center does, and waits until the submit button shows the expected
 * state.
 */
package com.yx.worker.activity;

import static com.yx.worker.activity.Market.choose;
import static com.yx.worker.activity.Market.confirm;
import static com.yx.worker.activity.Market.label;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.andframe.feature.AfIntent;
import com.google.gson.JsonObject;
import com.yx.worker.AppHarness;
import com.yx.worker.R;
import com.yx.worker.application.App;
import com.yx.worker.model.entity.FindJob;
import com.yx.worker.model.entity.WorkRecord;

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
public class JobDetailActivityTest {

    /**
     * employer holds what register returns, used below as the employer's token in server calls;
     * jobId is that employer's job.
     */
    private String employer, jobId;

    @Rule
    public final TestRule server = AppHarness.serverRule();

    @Before
    public void setUp() throws Exception {
        // The employer is only registered, while the app's logged-in user is the worker registered
        // after the job exists.
        employer = AppHarness.register("13800000031", "pw1234");
        jobId = Market.job(employer, "010-010", "东城区", "铺地板", 116.41, 39.97);
        AppHarness.registerAndLogin("13800000032", "pw1234");
    }

    /** MessageCenter's way in for a new job: only its Id. */
    static JobDetailActivity open(String jobId, String state) {
        FindJob job = new FindJob();
        job.Id = jobId;
        AfIntent intent = new AfIntent(RuntimeEnvironment.getApplication(), JobDetailActivity.class);
        intent.a("EXTRA_DATA", job);
        intent.a("EXTRA_TITLE", (Object) "工作提醒");
        JobDetailActivity activity = Robolectric.buildActivity(JobDetailActivity.class, intent).setup().get();
        // The wait needs both the expected label and its layout shown, so the state is on screen
        // before any click.
        AppHarness.await(state, () -> state.equals(label(activity, R.id.job_detail_submit)) && activity.findViewById(R.id.job_detail_submit_lyt).isShown());
        return activity;
    }

    @Test
    public void addsServiceThenReservesJobAtOwnPrice() throws Exception {
        // The worker has no matching service yet, so the button offers 添加服务 and no own price
        // shows.
        JobDetailActivity activity = open(jobId, "添加服务");
        assertEquals("招木工 2 人", label(activity, R.id.job_detail_title));
        assertEquals("发布人：N13800000031", label(activity, R.id.job_detail_publisher));
        assertEquals("300元每人每天", label(activity, R.id.job_detail_budget));
        assertEquals("您没有符合工作的服务", label(activity, R.id.job_detail_mybudget));

        activity.findViewById(R.id.job_detail_submit).performClick();
        // resultOf runs the lambda on the started AddServiceActivity; item 2 of the price menu
        // with the answer 250 sets the price that comes back as 250元每人每天.
        AppHarness.resultOf(activity, AddServiceActivity.class, service -> {
            service.findViewById(R.id.service_add_price).performClick();
            choose(2);
            AppHarness.answer("250");
            ((EditText) service.findViewById(R.id.service_add_detail)).setText("十年木工");
            service.findViewById(R.id.service_add_submit).performClick();
            AppHarness.await("service added", service::isFinishing);
        });
        assertEquals("我要预约", label(activity, R.id.job_detail_submit));
        assertEquals("我的报价", label(activity, R.id.job_detail_mybudget_txt));
        assertEquals("250元每人每天", label(activity, R.id.job_detail_mybudget));

        // The quote is changed on this screen: item 3 with the answer 80 gives 80元每米, the price
        // the reservation must carry.
        activity.findViewById(R.id.job_detail_mybudget_lyt).performClick();
        choose(3);
        AppHarness.answer("80");
        assertEquals("80元每米", label(activity, R.id.job_detail_mybudget));
        Market.clickAgain(activity.findViewById(R.id.job_detail_submit));
        confirm();
        // After the confirmation, the button reads 等待处理中 and stays disabled, and a dialog reports
        // the reservation.
        AppHarness.await("reserved", () -> "等待处理中".equals(label(activity, R.id.job_detail_submit)));
        assertFalse(activity.findViewById(R.id.job_detail_submit).isEnabled());
        assertEquals("恭喜你订单预定成功，请等对方处理。", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        // On the employer's side the reservation shows 80 每米, WorkerAccepted true and the worker's
        // nickname.
        JsonObject reserve = AppHarness.call(employer, "JobReserve", "GetPageForEmployerByJobId", "jobId=" + jobId)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("80|每米|true|N13800000032", reserve.get("ServicePrice") + "|" + reserve.get("ServicePriceUnit").getAsString()
                + "|" + reserve.get("WorkerAccepted") + "|" + reserve.get("NickName").getAsString());
    }

    @Test
    public void refusesOwnJobAndClosesOnDeletedJob() throws Exception {
        Market.service(Market.token(), "010-010", 250, "每人每天", "十年木工");
        // A job posted by the logged-in user, who also has a matching service; reserving it brings
        // a toast and no dialog.
        JobDetailActivity own = open(Market.job(Market.token(), "010-010", "西城区", "修柜子", 116.4, 39.9), "我要预约");
        own.findViewById(R.id.job_detail_submit).performClick();
        assertEquals("您不能预约自己的工作", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        FindJob gone = new FindJob();
        // The Id 404 is expected to match no job on the server, so the screen brings up a dialog,
        // whose text confirm returns, and then finishes.
        gone.Id = "404";
        AfIntent intent = new AfIntent(RuntimeEnvironment.getApplication(), JobDetailActivity.class);
        intent.a("EXTRA_DATA", gone);
        JobDetailActivity activity = Robolectric.buildActivity(JobDetailActivity.class, intent).setup().get();
        Market.awaitDialog();
        assertEquals("工作已经被发布者删除", confirm());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusesThenAcceptsInvitation() throws Exception {
        Market.service(Market.token(), "010-010", 250, "每人每天", "十年木工");
        // The employer invites the logged-in worker to the job, so the screen offers 接受邀请.
        String invite = "workerId=" + App.get().getLoginUser().Id + "&jobId=" + jobId;
        AppHarness.call(employer, "JobReserve", "ReserviceByEmployer", invite);
        JobDetailActivity activity = open(jobId, "接受邀请");
        assertEquals("收到对方的工作邀请", label(activity, R.id.job_detail_mybudget));
        // A confirmed refusal turns the button to 你已拒绝，再次预约 and hides the refuse button.
        activity.findViewById(R.id.job_detail_refuse).performClick();
        confirm();
        AppHarness.await("refused", () -> "你已拒绝，再次预约".equals(label(activity, R.id.job_detail_submit)));
        assertFalse(activity.findViewById(R.id.job_detail_refuse).isShown());

        // A second invitation puts the screen back to 接受邀请, and accepting it turns the invitation
        // into an order.
        AppHarness.call(employer, "JobReserve", "ReserviceByEmployer", invite);
        JobDetailActivity again = open(jobId, "接受邀请");
        again.findViewById(R.id.job_detail_submit).performClick();
        AppHarness.await("order", () -> "查看订单".equals(label(again, R.id.job_detail_submit)));
        String orderId = AppHarness.call(employer, "JobOrder", "GetAllByJobId", "jobId=" + jobId)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("Id").getAsString();
        // The id shown must equal the first order the server lists for this job.
        assertEquals(orderId, label(again, R.id.job_detail_mybudget));
        // Once there is an order, the button must start WorkDetailActivity with a WorkRecord that
        // carries that order id.
        Market.clickAgain(again.findViewById(R.id.job_detail_submit));
        AfIntent next = new AfIntent(shadowOf(again).getNextStartedActivity());
        assertEquals(WorkDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(orderId, next.a("EXTRA_DATA", WorkRecord.class).OrderId);
    }

    @Test
    public void visitorLogsInFirst() throws Exception {
        // Logged out, a click must bring a toast and start the login screen.
        App.get().logout();
        FindJob job = new FindJob();
        job.Id = jobId;
        AfIntent intent = new AfIntent(RuntimeEnvironment.getApplication(), JobDetailActivity.class);
        intent.a("EXTRA_DATA", job);
        JobDetailActivity activity = Robolectric.buildActivity(JobDetailActivity.class, intent).setup().get();
        activity.findViewById(R.id.job_detail_submit).performClick();
        assertEquals("您还没有登录，请先登录", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());

        AppHarness.registerAndLogin("13800000033", "pw1234");
        // After a new login, handing RESULT_OK back from login makes the screen reload; it shows
        // 添加服务 because the new user has no service.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, new Intent());
        AppHarness.await("reloaded", () -> "添加服务".equals(label(activity, R.id.job_detail_submit)));
        assertEquals("发布人：N13800000031", label(activity, R.id.job_detail_publisher));
    }
}
