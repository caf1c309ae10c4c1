/*
 * Checks the employer's supervision screens: the list of hired workers with today's sign-in, tabs
 * by profession, and a worker's tracks on a chosen day. Each test builds orders through Deal and
 * posts sign-ins and sign-outs on the server, some dated two days back. It then opens the list
 * through supervision() and taps its first row to reach the detail. The last test drives the main
 * looper by hand to see the tab pager take a new adapter.
 */
package com.yx.worker.activity;

import static com.yx.worker.AppHarness.await;
import static com.yx.worker.AppHarness.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HireSupervisionActivityTest {

    @Rule
    public final TestRule server = AppHarness.serverRule();

    private static HireSupervisionActivity supervision() {
        return Deal.open(HireSupervisionActivity.class, new Intent(App.get(), HireSupervisionActivity.class));
    }

    @Test
    public void hiredWorkersSignsTodayAndTracksOfADay() throws IOException {
        Deal d = new Deal(Deal.app("13900003601"), Deal.user("13900003602"));
        SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        // Two days back is 2 × 86400000 = 172800000 ms before now, formatted as yyyy-MM-dd to
        // build the server's time strings.
        String first = server.format(new Date(System.currentTimeMillis() - 2 * 86400000L));
        call(d.worker.token, "WorkTrack", "SignIn", "OrderId=" + d.order + "&Time=" + first + " 09:00:00"
                + "&WorkPlace=北京市东城区和平里&WorkPlaceBaiduLngLat=POINT (116.40 39.96)");
        call(d.worker.token, "WorkTrack", "SignOut", "OrderId=" + d.order + "&Time=" + first + " 17:00:00"
                + "&WorkPlaceBaiduLngLat=POINT (116.41 39.97)");
        // A third sign-in, with no time and no sign-out after it; the list is expected to show it
        // as 签到 with 未签退.
        call(d.worker.token, "WorkTrack", "SignIn", "OrderId=" + d.order + "&WorkPlaceBaiduLngLat=POINT (116.42 39.98)");
        HireSupervisionActivity list = supervision();
        String shown = Deal.shown(list);
        assertTrue(shown, shown.contains("N13900003602|13900003602|签到 ") && shown.contains("|未签退|"));
        // One order fills less than a page, yet the tabs are still expected, with all and 木工 each
        // counting 1.
        await("tabs of a list shorter than a page", () -> Deal.shown(list).contains("全部(1)|木工(1)|"));
        // A second opening shows the cached list first, once the page has its map.
        assertTrue(Deal.shown(supervision()).contains("N13900003602|13900003602|签到 "));

        Deal.tap(list, 0);
        HireSupervisionDetailActivity detail = Deal.next(list, HireSupervisionDetailActivity.class);
        shown = Deal.shown(detail);
        assertTrue(shown, shown.contains("N13900003602|木工|") && shown.contains("|签到|"));
        assertTrue(detail.findViewById(R.id.supervision_detail_bmapview).isShown());

        // With tracks two days back and a sign-in now, the day picker is expected to offer three
        // days.
        detail.findViewById(R.id.supervision_detail_pickdate).performClick();
        ShadowAlertDialog days = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(3, days.getItems().length);
        days.clickOnItem(0);
        // Choosing the first day loads its tracks; the wait ends when that day's text is followed
        // by 签退, and its sign-in row shows 东城区和平里.
        await("tracks of the day", () -> Deal.shown(detail).contains(days.getItems()[0] + "|签退|"));
        assertTrue(Deal.shown(detail).contains("|签到|东城区和平里|"));

        // Choosing the same day again brings a toast saying the date has not changed.
        Market.clickAgain(detail.findViewById(R.id.supervision_detail_pickdate));
        Market.choose(0);
        assertEquals("选择日期未改变", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherDayBringsItsTracksWithoutServiceInfo() throws Exception {
        Deal d = new Deal(Deal.app("13900003605"), Deal.user("13900003606"));
        // The server's answer for the supervision info loses its ServiceInfo, so the detail must
        // load its tracks without it.
        AppHarness.editAnswers("Page.GetSupervisionInfoByOrderId", info -> info.remove("ServiceInfo"));
        // Only a sign-out two days back and a sign-in now, so the first day must show 签退 and no
        // 签到.
        call(d.worker.token, "WorkTrack", "SignOut", "OrderId=" + d.order + "&Time="
                + new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(System.currentTimeMillis() - 2 * 86400000L)) + " 12:00:00");
        call(d.worker.token, "WorkTrack", "SignIn", "OrderId=" + d.order);
        HireSupervisionActivity list = supervision();
        Deal.tap(list, 0);
        HireSupervisionDetailActivity detail = Deal.next(list, HireSupervisionDetailActivity.class);
        assertTrue(Deal.shown(detail).contains("|签到|"));

        detail.findViewById(R.id.supervision_detail_pickdate).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        await("tracks of the day", () -> Deal.shown(detail).contains("|签退|") && !Deal.shown(detail).contains("|签到|"));
    }

    @Test
    public void aFullFirstPageBringsTabsByProfession() throws Exception {
        Deal.Who me = Deal.app("13900003603");
        Deal.Who worker = Deal.user("13900003604");
        // Fifteen jobs under 010-010 and one under 010-020 make 16 orders, which the tabs count as
        // 木工(15) and 砌筑(1) after 全部.
        for (int i = 0; i < 15; i++) {
            new Deal(me, worker);
        }
        new Deal(me, worker, Deal.job(me.token, "010-020"));
        HireSupervisionActivity list = supervision();
        await("tabs", () -> Deal.shown(list).contains("全部(16)|砌筑(1)|木工(15)|"));
        // The tab strip's first child holds the tabs in the order shown: all, then 砌筑, then 木工.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) list.findViewById(R.id.hire_supervision_tab)).getChildAt(0);
        // Choosing 砌筑 narrows the list to its one order.
        tabs.getChildAt(1).performClick();
        await("one profession", () -> list.mAdapter.size() == 1);
        // A full page of the chosen profession brings the groups again, and its tab stays chosen.
        PagerAdapter before = list.mViewPager.getAdapter();
        // 木工 has 15 orders, a full page, so the groups are reloaded; the pager gets a new adapter
        // yet stays on index 2.
        tabs.getChildAt(2).performClick();
        await("groups again", () -> list.mAdapter.size() == 15 && list.mViewPager.getAdapter() != before);
        assertEquals(2, list.mViewPager.getCurrentItem());

        // One more profession: the pager meets the longer group list only with its new adapter.
        new Deal(me, worker, Deal.job(me.token, "010-030"));
        // After a third profession is added, u() reloads. The loop runs main-looper tasks one at a
        // time, sleeping 5 ms while idle, until the held adapter's count changes or 15 s pass.
        PagerAdapter tabsAdapter = list.mViewPager.getAdapter();
        int count = tabsAdapter.getCount();
        list.u();
        for (long end = System.currentTimeMillis() + 15000; tabsAdapter.getCount() == count && System.currentTimeMillis() < end; ) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        // Measuring the pager at 720 by 100 px lays it out, so the new tab's text can appear among
        // the screen texts with the total 17.
        list.mViewPager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        await("the new tab", () -> Deal.shown(list).contains("全部(17)|"));
    }
}
