/*
 * Drives the add-entry page end to end against the local server. A fresh user logs in and the page
 * opens on today. Amount checks are read from toasts, an earlier day is picked, and the saved
 * record is read back from the server. Entering amounts per category relies on
 * AccountHomeFragmentTest.amount, and reading the day's records relies on
 * AccountDailyFragmentTest.stored.
 */
package com.yx.worker.account;

import static com.yx.worker.AppHarness.await;
import static com.yx.worker.AppHarness.click;
import static com.yx.worker.AppHarness.open;
import static com.yx.worker.AppHarness.root;
import static com.yx.worker.AppHarness.shown;
import static com.yx.worker.account.AccountHomeFragmentTest.amount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.yx.worker.AppHarness;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AccountAddFragmentTest {

    @Rule
    public final TestRule server = AppHarness.serverRule();

    @Test
    public void amountNeededAndAnEarlierDayIsKeptAtItsEnd() throws Exception {
        String token = AppHarness.registerAndLogin("13900001721", "pw1721");
        Activity add = open(AccountAddFragment.class, "EXTRA_DATA", new Date());
        await("categories", () -> shown(root(add)).contains("买菜"));
        click(root(add), "保存");
        assertEquals("请先输入金额", ShadowToast.getTextOfLatestToast());
        amount(add, "买菜", "12");
        amount(add, "主食", "8");
        // 99999999999 is beyond int range (2147483647), and the page must answer it with the
        // valid-integer toast rather than take it.
        amount(add, "主食", "99999999999");
        assertEquals("请输入有效的整数", ShadowToast.getTextOfLatestToast());
        // Clearing the second category leaves 12元 as the last shown text.
        amount(add, "主食", "");
        assertTrue(shown(root(add)).endsWith("\n12元\n"));

        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.DATE, -3);
        click(root(add), "日期");
        AppHarness.pickDate(earlier);
        String day = new SimpleDateFormat("yyyy-MM-dd").format(earlier.getTime());
        assertTrue(shown(root(add)), shown(root(add)).startsWith("记一笔\n保存\n日期\n" + day + "\n"));
        click(root(add), "保存");
        await("saved", add::isFinishing);
        String stored = AccountDailyFragmentTest.stored(token, earlier.getTime());
        // The pattern admits exactly one object, so one record must be stored for the picked day.
        // Its time must be that day's last second (23:59:59), not the time of the pick.
        assertTrue(stored, stored.matches("\\[\\{[^{}]*\"Category\":\"买菜\",\"Spend\":12,\"Time\":\"" + day + " 23:59:59\"[^{}]*}]"));
    }
}
