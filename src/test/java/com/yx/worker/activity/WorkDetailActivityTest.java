/*
 * Tests the work detail page of an order between an employer and a worker. Each test builds a Deal
 * for two new users, opens the page through the work records list with fromRecords, and compares
 * button visibility with the server's work tracks. tracks reads the order's tracks for the worker
 * and keeps only their type numbers, sorted and with 128 dropped, so the checks compare strings
 * such as [1, 4]. One test begins construction on the server before opening the page, then signs
 * in and finishes from the page. The other test starts from the page and checks that signing in or
 * out straight after is refused.
 */
package com.yx.worker.activity;

import static com.yx.worker.AppHarness.await;
import static com.yx.worker.AppHarness.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.yx.worker.AppHarness;
import com.yx.worker.R;
import com.yx.worker.application.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class WorkDetailActivityTest {

    @Rule
    public final TestRule server = AppHarness.serverRule();

    /** The worker's order, opened from the work records as the app does. */
    static WorkDetailActivity fromRecords() {
        // The records list must show the order's row before row 0 is tapped. Deal.next then yields
        // the WorkDetailActivity that the tap started.
        WorkRecordActivity records = Deal.open(WorkRecordActivity.class, new Intent(App.get(), WorkRecordActivity.class));
        assertTrue(Deal.shown(records).contains("铺地板|雇佣2人|"));
        Deal.tap(records, 0);
        return Deal.next(records, WorkDetailActivity.class);
    }

    /** The types of the order's start, sign and finish tracks on the server. */
    private static Set<Integer> tracks(Deal d) throws IOException {
        // A TreeSet sorts and de-duplicates the types, so repeated tracks of one type count once
        // and toString always lists them in ascending order.
        Set<Integer> types = new TreeSet<>();
        for (JsonElement t : Deal.list(d.worker.token, "WorkTrack", "GetAllRecordByJobIdAndWorkerId",
                "jobId=" + d.job + "&workerId=" + d.worker.id)) {
            types.add(t.getAsJsonObject().get("Type").getAsInt());
        }
        // Type 128 is dropped before comparison, so whether it is present never changes the
        // result.
        types.remove(128);
        return types;
    }

    private static boolean shown(WorkDetailActivity page, int id) {
        return page.findViewById(id).isShown();
    }

    @Test
    public void startedOrderSignsInAndFinishes() throws IOException {
        Deal d = new Deal(Deal.user("13900002801"), Deal.app("13900002802"));
        // Beginning construction on the server before the page opens makes the page show sign-in
        // instead of start.
        call(d.worker.token, "WorkTrack", "BeginConstruction", "OrderId=" + d.order);
        WorkDetailActivity page = fromRecords();
        assertTrue(Deal.shown(page).contains("N13900002801（雇主）"));
        assertTrue(shown(page, R.id.work_detail_signin) && !shown(page, R.id.work_detail_start));

        page.findViewById(R.id.work_detail_signin).performClick();
        await("sign in", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // Signing in adds type 1 beside the start's type 4.
        assertEquals("[1, 4]", tracks(d).toString());
        assertTrue(Deal.shown(page).contains("|签到|"));

        page.findViewById(R.id.work_detail_finish).performClick();
        assertTrue(Deal.shown(ShadowAlertDialog.getLatestAlertDialog()).contains("如果标记将无法更改"));
        // Finishing asks for confirmation first. Once confirmed, the diary button appears, type 8
        // is added, and the sign and finish layouts are hidden.
        Market.confirm();
        await("finish", () -> shown(page, R.id.work_detail_viewdiary));
        assertEquals("[1, 4, 8]", tracks(d).toString());
        assertFalse(shown(page, R.id.work_detail_sign_lyt) || shown(page, R.id.work_detail_finish_lyt));
    }

    @Test
    public void signingWaitsFiveMinutesAfterTheLastStartOrSign() throws IOException {
        Deal d = new Deal(Deal.user("13900002803"), Deal.app("13900002804"));
        WorkDetailActivity page = fromRecords();
        assertTrue(shown(page, R.id.work_detail_start) && !shown(page, R.id.work_detail_sign_lyt));

        page.findViewById(R.id.work_detail_start).performClick();
        await("start", () -> shown(page, R.id.work_detail_sign_lyt));
        assertTrue(shown(page, R.id.work_detail_finish_lyt) && !shown(page, R.id.work_detail_start));
        assertEquals("[4]", tracks(d).toString());

        // Both buttons are tried straight after the start. The toasts are reset before each click,
        // so each await sees the refusal from that click and not the earlier one.
        for (int button : new int[]{R.id.work_detail_signin, R.id.work_detail_signout}) {
            Deal.pause();
            ShadowToast.reset();
            page.findViewById(button).performClick();
            await("refusal", () -> "距离上次签退签到时间小于五分钟，稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        }
        // Neither refused attempt added a track.
        assertEquals("[4]", tracks(d).toString());
    }
}
