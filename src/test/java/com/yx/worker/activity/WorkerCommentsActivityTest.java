/*
 * Robolectric test of the worker comments screen, run against the test server that AppHarness's
 * rule provides for each test. It creates a worker who has a carpentry service and two employers,
 * and each employer saves an evaluation for the worker through evaluate. It then looks the service
 * up through ServiceApi and hands it as EXTRA_DATA both to the comments screen directly and to the
 * detail screen. The test checks the comment rows, the total score and the star rows, and expects
 * the total to differ between the two ways in.
 */
package com.yx.worker.activity;

import static com.yx.worker.AppHarness.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.andframe.feature.AfIntent;
import com.andframe.model.Page;
import com.yx.worker.AppHarness;
import com.yx.worker.R;
import com.yx.worker.api.ServiceApi;
import com.yx.worker.application.App;
import com.yx.worker.dictionary.SortOrder;
import com.yx.worker.model.Profession;
import com.yx.worker.model.entity.FindService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WorkerCommentsActivityTest {

    @Rule
    public final TestRule server = AppHarness.serverRule();

    /**
     * Saves one evaluation as the deal's employer, for the deal's worker and order, with the three
     * 1-to-5 style scores passed as form fields; the comment text is concatenated into the query
     * unencoded, so it must stay free of '&' and '='.
     */
    private static void evaluate(Deal d, String text, int manner, int time, int quality) throws IOException {
        call(d.employer.token, "OrderEvaluate", "Save", "userId=" + d.worker.id + "&OrderId=" + d.order + "&EvaluateService=" + text
                + "&ServiceMannerScore=" + manner + "&ServiceTimeScore=" + time + "&ServiceQualityScore=" + quality);
    }

    @Test
    public void commentsOnTheWorkerWithScoresFromThemOrFromTheWorkersInfo() throws IOException {
        Deal.app("13900003400");
        Deal.Who worker = Deal.user("13900003401");
        // Gives the worker the 010-010 service, so the profession search below finds them.
        call(worker.token, "Service", "Save", "ProfessionId=010-010&Price=300&PriceUnit=每人每天&Description=二十年木工");
        // Two separate employers evaluate the same worker: the first scores manner 5, time 3,
        // quality 4 and the second 4, 4, 3.
        evaluate(new Deal(Deal.user("13900003402"), worker), "很好", 5, 3, 4);
        evaluate(new Deal(Deal.user("13900003403"), worker), "一般", 4, 4, 3);
        Profession carpentry = new Profession();
        carpentry.Id = "010-010";
        // Takes the first hit of page 0 (size 10) of the carpentry search ordered by nearness;
        // this FindService is then what both screens receive.
        FindService service = ServiceApi.findPagetByProfession(carpentry, SortOrder.near, new Page(10, 0)).get(0);

        AfIntent intent = new AfIntent(App.get(), WorkerCommentsActivity.class);
        intent.a("EXTRA_DATA", service);
        WorkerCommentsActivity comments = Deal.open(WorkerCommentsActivity.class, intent);
        String shown = Deal.shown(comments);
        // The worker's row is expected to carry the nickname N13900003401 and the description,
        // with '|' separating the fields that Deal.shown joins.
        assertTrue(shown, shown.contains("N13900003401|") && shown.contains("|二十年木工|"));
        assertTrue(shown, shown.contains("N13900003403|一般|") && shown.contains("N13900003402|很好|"));
        // Opened directly, the comments screen is expected to show 3.3 as its total.
        assertEquals("3.3", Market.label(comments, R.id.evaluatepanel_total_num));
        // The manner and response-time stars, each under its own label.
        assertEquals(Arrays.asList("★★★★"), Market.texts(comments.findViewById(R.id.evaluatepanel_value_1), R.id.ratingbar_value));
        assertEquals(Arrays.asList("★★★"), Market.texts(comments.findViewById(R.id.evaluatepanel_value_2), R.id.ratingbar_value));

        intent = new AfIntent(App.get(), WorkerDetailActivity.class);
        intent.a("EXTRA_DATA", service);
        WorkerDetailActivity detail = Deal.open(WorkerDetailActivity.class, intent);
        detail.findViewById(R.id.titlebar_button).performClick();
        // Reached through the detail screen's title-bar button, the same worker's comments screen
        // is expected to total 4.3 instead of 3.3, matching the test name's scores "from the
        // worker's info" rather than from the evaluations.
        assertEquals("4.3", Market.label(Deal.next(detail, WorkerCommentsActivity.class), R.id.evaluatepanel_total_num));
    }
}
