/*
 * Covers the employer's list of reservations for one job, opened the way JobPublishActivity opens
 * it after publishing. setUp makes a worker with a carpentry service who reserves and a second
 * user who gets invited. It then logs in the employer and gives that employer a job. Tests check
 * row order and texts, which screen a row opens, how each side's answer is worded, and that a
 * %distence placeholder from the server is filled in.
 */
package com.yx.worker.activity;

import static com.yx.worker.activity.Market.tap;
import static com.yx.worker.activity.Market.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.andframe.feature.AfIntent;
import com.yx.worker.AppHarness;
import com.yx.worker.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ReserveActivityTest {

    /**
     * Holds the reserving worker's token, the invited user's token and the job Id; the employer's
     * token comes from the logged-in user.
     */
    private String jobId, reserver, invited;

    @Rule
    public final TestRule server = AppHarness.serverRule();

    @Before
    public void setUp() throws Exception {
        reserver = Market.worker("13800000051", "010-010", 200, "每人每天", "十年木工", 116.41, 39.97);
        invited = AppHarness.register("13800000052", "pw1234");
        // Login comes last, so Market.token() in the job call and in invite() belongs to
        // 13800000053.
        AppHarness.registerAndLogin("13800000053", "pw1234");
        jobId = Market.job(Market.token(), "010-010", "东城区", "铺地板", 116.41, 39.97);
    }

    private String reserveByWorker() throws Exception {
        return Market.reserve(reserver, jobId, 180, "每人每天");
    }

    private String invite() throws Exception {
        // Inviting needs the user Id rather than a token, so the invited user logs in against the
        // server to read it.
        String worker = AppHarness.serverLogin("13800000052", "pw1234").get("Id").getAsString();
        return Market.invite(Market.token(), worker, jobId);
    }

    /** JobPublishActivity's way in after publishing. */
    private View open(int rows) {
        AfIntent intent = new AfIntent(RuntimeEnvironment.getApplication(), ReserveActivity.class);
        intent.a("EXTRA_DATA", (Object) jobId);
        intent.a("EXTRA_TITLE", (Object) "发布提醒");
        View root = Robolectric.buildActivity(ReserveActivity.class, intent).setup().get().getWindow().getDecorView();
        // The rows load after setup, so this waits until the number of visible titles equals rows.
        AppHarness.await("rows", () -> texts(root, R.id.reserve_title).size() == rows);
        return root;
    }

    @Test
    public void listsReservationsAndOpensOne() throws Exception {
        String reserved = reserveByWorker();
        String invitation = invite();
        View root = open(2);
        assertEquals(Arrays.asList("发布提醒"), texts(root, R.id.titlebar_title));
        // The invitation, made second, is expected above the reservation; the descriptions and the
        // phone at index 1 follow the same order.
        assertEquals(Arrays.asList("N13800000052", "N13800000051"), texts(root, R.id.reserve_title));
        assertEquals(Arrays.asList("已经向对方发送工作邀请", "预约（180元每人每天，1.13公里）"), texts(root, R.id.reserve_description));
        assertEquals("13800000051", texts(root, R.id.reserve_phone).get(1));

        // tap climbs from the text to its list row and clicks the item; the started activity is
        // read from the application shadow, since only the root view is kept.
        tap(root, "预约（180元每人每天，1.13公里）");
        AfIntent next = new AfIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(ReserveWorkerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(reserved, next.a("EXTRA_DATA", ""));
        tap(root, "已经向对方发送工作邀请");
        next = new AfIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(invitation, next.a("EXTRA_DATA", ""));
        assertEquals("工作邀请", next.a("EXTRA_TITLE", ""));
    }

    @Test
    public void rowTellsHowEachSideAnswered() throws Exception {
        String reserved = reserveByWorker();
        // The invited user refuses the invitation, the employer accepts the first reservation and
        // refuses a third worker's; the expected texts list the newest row first.
        AppHarness.call(invited, "JobReserve", "DealWidthByWorkerIdAndReserveId", "reserveId=" + invite() + "&accept=false");
        String third = Market.worker("13800000054", "010-010", 150, "每米", "木工", 116.41, 39.97);
        String refused = Market.reserve(third, jobId, 150, "每米");
        String employer = Market.token();
        AppHarness.call(employer, "JobReserve", "DealWidthByEmployerIdAndServiceId", "reserveId=" + reserved + "&accept=true");
        AppHarness.call(employer, "JobReserve", "DealWidthByEmployerIdAndServiceId", "reserveId=" + refused + "&accept=false");
        assertEquals(Arrays.asList("你已经拒绝对方", "对方拒绝工作邀请", "已经生成订单"), texts(open(3), R.id.reserve_description));
    }

    @Test
    public void serverTextFillsInTheDistance() throws Exception {
        reserveByWorker();
        // Rewrites each row of that server answer so Desc carries the %distence placeholder; the
        // row is expected to put 1.13公里 in its place and leave the literal 100% alone.
        AppHarness.editAnswers("JobReserve.GetPageForEmployerByJobId", row -> row.addProperty("Desc", "相距%distence，好评100%"));
        assertEquals(Arrays.asList("相距1.13公里，好评100%"), texts(open(1), R.id.reserve_description));
    }
}
