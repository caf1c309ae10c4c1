/*
 * Checks the two evaluation lists, of evaluations received and evaluations given, from each side
 * of a finished order. evaluated builds an order for a new pair of users, finishes it and has both
 * sides evaluate each other on the server. row opens a list, checks its texts, taps its one row
 * and opens what that row starts. The worker's rows lead to WorkDetailActivity and the employer's
 * rows to HireDiaryActivity, where both evaluations appear once loaded.
 */
package com.yx.worker.activity;

import static com.yx.worker.AppHarness.await;
import static com.yx.worker.AppHarness.call;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.andframe.impl.pager.ListPager;
import com.yx.worker.AppHarness;
import com.yx.worker.application.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class EvaluateForMeActivityTest {

    @Rule
    public final TestRule server = AppHarness.serverRule();

    /** A finished order that both sides evaluated: the worker's service 5, 4, 4 and the employer 3, 3, 3. */
    private static Deal evaluated(Deal.Who employer, Deal.Who worker) throws IOException {
        Deal d = new Deal(employer, worker);
        // The worker finishes the order before either side evaluates it.
        call(d.worker.token, "WorkTrack", "Finish", "OrderId=" + d.order);
        // The total 4.3 sits near the mean of 5, 4 and 4, which is 13/3; the worker's received row
        // is expected to show four stars for it.
        call(d.employer.token, "OrderEvaluate", "Save", "userId=" + d.worker.id + "&OrderId=" + d.order
                + "&EvaluateService=手艺好&ServiceMannerScore=5&ServiceTimeScore=4&ServiceQualityScore=4&ServiceScoreTotal=4.3");
        // The employer's scores are 3, 3 and 3 with a total of 3, shown as three stars on the
        // worker's list of evaluations given.
        call(d.worker.token, "OrderEvaluate", "Save", "userId=" + d.employer.id + "&OrderId=" + d.order
                + "&EvaluateEmployer=结账慢&EmployerMannerScore=3&EmployerCheckoutScore=3&JobScore=3&EmployerScoreTotal=3");
        return d;
    }

    /** The list opened, its only row shown as expected and tapped: the screen it opens. */
    private static <T extends Activity> T row(Class<? extends Activity> list, Class<T> opens, String... shows) {
        Activity page = Deal.open(list, new Intent(App.get(), list));
        String shown = Deal.shown(page);
        for (String text : shows) {
            assertTrue(shown, shown.contains(text));
        }
        // Row 0 is the only row, since each test builds a single evaluated order for users it has
        // just registered.
        Deal.tap((ListPager<?>) page, 0);
        return Deal.next(page, opens);
    }

    @Test
    public void workerSeesBothEvaluationsAndTheirOrder() throws IOException {
        evaluated(Deal.user("13900003301"), Deal.app("13900003302"));
        WorkDetailActivity order = row(EvaluateForMeActivity.class, WorkDetailActivity.class, "【雇主：N13900003301】|", "|★★★★|手艺好|");
        // The order screen fills in its evaluations after it opens, so this waits for the
        // employer's text before checking the rest.
        await("evaluations", () -> Deal.shown(order).contains("对方的评价|手艺好|"));
        assertTrue(Deal.shown(order).contains("N13900003301（雇主）"));
        assertTrue(Deal.shown(order).contains("我的评价|结账慢|"));
        row(EvaluateForOtherActivity.class, WorkDetailActivity.class, "|★★★|结账慢|");
    }

    @Test
    public void employerRowsOpenTheHireDiary() throws IOException {
        evaluated(Deal.app("13900003303"), Deal.user("13900003304"));
        // Both lists, received and given, lead the employer to the same diary showing both
        // evaluations, so each is checked the same way.
        for (Class<? extends Activity> list : new Class[]{EvaluateForMeActivity.class, EvaluateForOtherActivity.class}) {
            HireDiaryActivity diary = row(list, HireDiaryActivity.class, "【工人：N13900003304】|");
            await("evaluations", () -> Deal.shown(diary).contains("我的评价|手艺好|"));
            assertTrue(Deal.shown(diary).contains("|已完工|") && Deal.shown(diary).contains("对方的评价|结账慢|"));
        }
    }
}
