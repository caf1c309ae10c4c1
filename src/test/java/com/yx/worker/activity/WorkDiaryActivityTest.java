/*
 * Checks the diary of a finished order. Before any screen is opened, the employer adds a note, the
 * worker finishes the order and the employer posts an evaluation, all as server calls. The test
 * then reaches the diary from the work detail page, as the app does. It checks the employer, the
 * 已完工 status, the note and the evaluation shown, that the publish area is hidden, that the call
 * button starts a tel: intent for the employer, and that the employer's evaluate tip opens
 * AddEvaluateActivity.
 */
package com.yx.worker.activity;

import static com.yx.worker.AppHarness.await;
import static com.yx.worker.AppHarness.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.yx.worker.AppHarness;
import com.yx.worker.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class WorkDiaryActivityTest {

    @Rule
    public final TestRule server = AppHarness.serverRule();

    @Test
    public void finishedOrderDiaryShowsNotesAndEvaluations() throws IOException {
        Deal d = new Deal(Deal.user("13900002901"), Deal.app("13900002902"));
        call(d.employer.token, "WorkNote", "Save", "OrderId=" + d.order + "&Content=注意防潮");
        call(d.worker.token, "WorkTrack", "Finish", "OrderId=" + d.order);
        call(d.employer.token, "OrderEvaluate", "Save", "userId=" + d.worker.id + "&OrderId=" + d.order
                + "&EvaluateService=手艺好&ServiceMannerScore=5&ServiceTimeScore=5&ServiceQualityScore=5&ServiceScoreTotal=5");
        // Reuses WorkDetailActivityTest.fromRecords so the order is reached through the records
        // list.
        WorkDetailActivity order = WorkDetailActivityTest.fromRecords();
        order.findViewById(R.id.work_detail_viewdiary).performClick();
        WorkDiaryActivity diary = Deal.next(order, WorkDiaryActivity.class);
        // The diary fills in asynchronously, so the test waits for the 我要评价 prompt before reading
        // the page text.
        await("evaluation", () -> Deal.shown(diary).contains("我要评价"));
        String shown = Deal.shown(diary);
        // Passing the page text as the assertion message prints what was shown when a check fails.
        assertTrue(shown, shown.contains("N13900002901|13900002901|") && shown.contains("|已完工|"));
        assertTrue(shown, shown.contains("N13900002901|注意防潮|") && shown.contains("对方的评价|手艺好|"));
        assertFalse(diary.findViewById(R.id.diary_publish_lyt).isShown());

        diary.findViewById(R.id.diary_call).performClick();
        assertEquals("tel:13900002901", shadowOf(diary).getNextStartedActivity().getDataString());
        // The evaluate tip sits inside the employer's evaluation block, so it is looked up within
        // diary_evaluate_employer.
        diary.findViewById(R.id.diary_evaluate_employer).findViewById(R.id.publishtip_layout).performClick();
        AddEvaluateActivity evaluate = Deal.next(diary, AddEvaluateActivity.class);
        assertTrue(Deal.shown(evaluate).contains("N13900002901|13900002901|") && Deal.shown(evaluate).contains("|雇主态度|"));
    }
}
