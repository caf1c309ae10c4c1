/*
 * Checks the 分类 page, which totals budget and spending over a date range. The setup sets a budget
 * of 100 per day, records 70 + 30 today and 900 on the 1st, and checks the month view. It then
 * moves the start past the end, and the end before the start. Each wrong pick shows a toast, and
 * the other end of the range follows, so the range never runs backwards.
 */
package com.yx.worker.account;

import static com.yx.worker.AppHarness.await;
import static com.yx.worker.AppHarness.call;
import static com.yx.worker.AppHarness.click;
import static com.yx.worker.AppHarness.root;
import static com.yx.worker.AppHarness.shown;
import static com.yx.worker.account.AccountDailyFragmentTest.spend;
import static com.yx.worker.account.AccountHomeFragmentTest.page;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.yx.worker.AppHarness;
import com.yx.worker.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AccountSpanFragmentTest {

    @Rule
    public final TestRule server = AppHarness.serverRule();

    /** Taps the date and picks that day in the date dialog. */
    private static void pick(View range, String date, Calendar day) {
        // Tapping the date text opens the date dialog, and the harness picks the day in it.
        click(range, date);
        AppHarness.pickDate(day);
    }

    /** The range's texts down to its total spending. */
    private static String header(View range) {
        String shown = shown(range);
        // Cuts after the newline that ends the 总支出 line, so the rows below it are dropped:
        // "…总支出：1000元\n房租费…" gives "…总支出：1000元\n".
        return shown.substring(0, shown.indexOf('\n', shown.indexOf("总支出")) + 1);
    }

    @Test
    public void rangeTotalsAndItsEndsStayInOrder() throws Exception {
        Calendar day = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added to match the page's month numbers.
        int days = day.getActualMaximum(Calendar.DAY_OF_MONTH), month = day.get(Calendar.MONTH) + 1;
        String token = AppHarness.register("13900001731", "pw1731");
        // A budget of 100 × days makes any one-day range show 100元 and the whole month show 100 ×
        // days.
        call(token, "User", "Update", "MonthSpendingBudget=" + 100 * days);
        AppHarness.login("13900001731", "pw1731");
        // Categories and amounts pair up by position: 电费 70 and 水费 30.
        spend(token, day.getTime(), "电费,水费", "70,30");
        // Changes day itself to the 1st, which the first date below and the later month steps
        // start from.
        day.set(Calendar.DAY_OF_MONTH, 1);
        spend(token, day.getTime(), "房租费", "900");

        Activity book = AccountDailyFragmentTest.book();
        click(root(book), "分类");
        View range = page(book, R.id.fas_total_budget);
        // The page writes dates without zero padding, year-month-day.
        String first = day.get(Calendar.YEAR) + "-" + month + "-1";
        await("month", () -> shown(range).contains("总支出：1000元"));
        // Three rows: 电费, 水费 and 房租费.
        assertEquals(3, AccountHomeFragmentTest.rows(range).size());
        assertEquals("开始日期：" + first + "\n至\n结束日期：" + day.get(Calendar.YEAR) + "-" + month + "-" + days + "\n总预算："
                + 100 * days + "元\n总支出：1000元\n", header(range));

        // The first of next month lies after the current end (the last day of this month), so
        // picking it as the start is rejected.
        day.add(Calendar.MONTH, 1);
        pick(range, "开始日期：" + first, day);
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        String next = day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-1";
        await("next month", () -> shown(range).contains("总支出：0元"));
        // After the toast, the end has moved to the new start, so the range is that one day:
        // budget 100, spending 0.
        assertEquals("开始日期：" + next + "\n至\n结束日期：" + next + "\n总预算：100元\n总支出：0元\n", header(range));

        // Back to the 1st of the original month, which is before the current start, so picking it
        // as the end is rejected.
        day.add(Calendar.MONTH, -1);
        pick(range, "结束日期：" + next, day);
        assertEquals("结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());
        await("first day", () -> shown(range).contains("总支出：900元"));
        // The start follows the end to the 1st, and that day's only spending is the 900 rent,
        // shown as its row.
        assertEquals("开始日期：" + first + "\n至\n结束日期：" + first + "\n总预算：100元\n总支出：900元\n房租费\n- 900元\n", shown(range));
    }
}
