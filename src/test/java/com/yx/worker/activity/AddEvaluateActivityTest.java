/*
 * Tests the rating page that both sides use once the work is done. The worker rates the employer
 * from the order screen, and the employer rates the worker from the hire diary; the tests first
 * check that each direction shows its own three rating labels. fill types the text, sets as many
 * of the three rating bars as values are given, and presses submit. The stored evaluation is read
 * back with the employer's token, and the score averages are checked through other endpoints.
 */
package com.yx.worker.activity;

import static com.yx.worker.AppHarness.await;
import static com.yx.worker.AppHarness.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yx.worker.AppHarness;
import com.yx.worker.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class AddEvaluateActivityTest {

    @Rule
    public final TestRule server = AppHarness.serverRule();

    private static void fill(AddEvaluateActivity page, String text, int... ratings) {
        ((EditText) page.findViewById(R.id.add_evaluate_value)).setText(text);
        // Values fill the bars in order, and bars without a value are left as they are, so
        // fill(page, "") changes only the text.
        int[] bars = {R.id.add_evaluate_value_1, R.id.add_evaluate_value_2, R.id.add_evaluate_value_3};
        for (int i = 0; i < ratings.length; i++) {
            ((RatingBar) page.findViewById(bars[i])).setRating(ratings[i]);
        }
        Market.clickAgain(page.findViewById(R.id.btn_submit));
    }

    private static JsonElement evaluation(Deal d) throws IOException {
        // data is null while no evaluation has been saved, which the second test checks after its
        // refused submits.
        return call(d.employer.token, "OrderEvaluate", "GetByOrderId", "orderId=" + d.order).get("data");
    }

    @Test
    public void workerRatesTheEmployer() throws IOException {
        Deal d = new Deal(Deal.user("13900003201"), Deal.app("13900003202"));
        // The worker finishes the order before the employer evaluation entry on the order screen
        // is used.
        call(d.worker.token, "WorkTrack", "Finish", "OrderId=" + d.order);
        WorkDetailActivity order = WorkDetailActivityTest.fromRecords();
        order.findViewById(R.id.work_detail_evaluate_employer).findViewById(R.id.publishtip_layout).performClick();
        AddEvaluateActivity page = Deal.next(order, AddEvaluateActivity.class);
        assertTrue(Deal.shown(page).contains("|雇主态度|结算及时|工作满意度|"));

        fill(page, "付款及时", 5, 4, 3);
        await("saved", page::isFinishing);
        JsonObject saved = evaluation(d).getAsJsonObject();
        assertEquals("付款及时", saved.get("EvaluateEmployer").getAsString());
        // The total is the mean of the three ratings, (5 + 4 + 3) / 3 = 4, and with one evaluation
        // the employer's average is also 4.
        assertEquals(4f, saved.get("EmployerScoreTotal").getAsFloat(), 0.01);
        // The first bar is stored as the manner score and the third as the job score.
        assertEquals(5, saved.get("EmployerMannerScore").getAsInt());
        assertEquals(3, saved.get("JobScore").getAsInt());
        assertEquals(4f, call(d.worker.token, "User", "GetEmployerInfoByEmployerId", "employerId=" + d.employer.id)
                .getAsJsonObject("data").get("EmployerScoreAvg").getAsFloat(), 0.01);
        Deal.back(page, order);
        assertTrue(Deal.shown(order).contains("我的评价|付款及时|"));
    }

    @Test
    public void employerRatesTheWorkerOnceTextAndAllRatingsAreSet() throws IOException {
        Deal d = new Deal(Deal.app("13900003203"), Deal.user("13900003204"));
        // The employer finishes the job first, and the test then waits for the diary to offer the
        // evaluation entry.
        call(d.employer.token, "Job", "Finish", "jobId=" + d.job);
        HireDiaryActivity diary = HireDiaryActivityTest.fromPostedJob();
        await("evaluation", () -> Deal.shown(diary).contains("我要评价"));
        diary.findViewById(R.id.diary_evaluate_worker).findViewById(R.id.publishtip_layout).performClick();
        AddEvaluateActivity page = Deal.next(diary, AddEvaluateActivity.class);
        assertTrue(Deal.shown(page).contains("|服务态度|响应时间|服务质量|"));

        // Empty text is refused before any rating is checked.
        fill(page, "");
        assertEquals("请先输入评价信息", ShadowToast.getTextOfLatestToast());
        // A rating of 0 counts as unset, so the page refuses, and the null read below shows
        // nothing was stored.
        fill(page, "做工细致", 5, 5, 0);
        assertEquals("请先设置评价值", ShadowToast.getTextOfLatestToast());
        assertNull(evaluation(d));

        fill(page, "做工细致", 5, 5, 4);
        await("saved", page::isFinishing);
        JsonObject saved = evaluation(d).getAsJsonObject();
        assertEquals("做工细致", saved.get("EvaluateService").getAsString());
        // (5 + 5 + 4) / 3 = 14/3, about 4.67; with a single evaluation the worker's average in the
        // work records is the same.
        assertEquals(14f / 3, saved.get("ServiceScoreTotal").getAsFloat(), 0.01);
        assertEquals(4, saved.get("ServiceQualityScore").getAsInt());
        assertEquals(14f / 3, Deal.list(d.worker.token, "Job", "GetPageWorkRecordByWorkerId", "workerId=" + d.worker.id)
                .get(0).getAsJsonObject().get("ServiceScoreAvg").getAsFloat(), 0.01);
        Deal.back(page, diary);
        assertTrue(Deal.shown(diary).contains("我的评价|做工细致|"));
    }
}
