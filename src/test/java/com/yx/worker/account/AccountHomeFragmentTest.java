/*
 * Drives the account book from the home screen against the harness server: a new user opens 记账,
 * sets a monthly budget and records two amounts, then the test checks the day page and the records
 * the server stored. The helper page finds the pager page that holds a view, rows lists the
 * expense rows and checks they are drawn closed, and amount types into a category row of the add
 * page. AccountSpanFragmentTest reuses page and rows.
 */
package com.yx.worker.account;

import static com.yx.worker.AppHarness.await;
import static com.yx.worker.AppHarness.click;
import static com.yx.worker.AppHarness.follow;
import static com.yx.worker.AppHarness.root;
import static com.yx.worker.AppHarness.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.andframe.impl.Binder;
import com.daimajia.swipe.SwipeLayout;
import com.yx.worker.AppHarness;
import com.yx.worker.R;
import com.yx.worker.activity.IndexMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountHomeFragmentTest {

    /**
     * JUnit applies this rule around every test method; the register, login and call helpers used
     * below depend on it.
     */
    @Rule
    public final TestRule server = AppHarness.serverRule();

    /** The pager page of the account book that holds the view of that id. */
    static View page(Activity book, int id) {
        // findViewById returns null for an id not in the activity, and the next line then throws
        // NullPointerException.
        View view = book.findViewById(id);
        // Climbs until the direct parent is the ViewPager, so the result is the pager's child that
        // holds the view. If no ancestor is a ViewPager, the cast fails at the top of the
        // hierarchy.
        while (!(view.getParent() instanceof ViewPager)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The expense rows under root, once drawn; fails unless each is closed, its surface filling the row. */
    static List<View> rows(View root) {
        // Runs 100 ms of main-looper work so layout is done; before layout, row widths are 0 and
        // the assertion below would fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Each SwipeLayout under root counts as one row.
        List<View> rows = Binder.findAll(root, v -> v instanceof SwipeLayout);
        for (View row : rows) {
            View surface = ((SwipeLayout) row).getSurfaceView();
            // A closed row shows its surface at left 0 and covering the whole row; a row left
            // partly swiped open moves the surface and fails here.
            assertTrue("a row's surface off the row", row.getWidth() > 0 && surface.getLeft() == 0
                    && surface.getRight() == row.getWidth() && surface.getHeight() == row.getHeight());
        }
        return rows;
    }

    /** Types the amount in the row of that category on the add page. */
    static void amount(Activity add, String category, String value) {
        // Finds the label by its text; the label's parent is the category row, whose laci_value
        // field takes the amount.
        View label = AppHarness.find(root(add), category);
        ((EditText) ((View) label.getParent()).findViewById(R.id.laci_value)).setText(value);
    }

    @Test
    public void setBudgetAddSpendingAndSeeTheDay() throws Exception {
        // The token is kept for reading the stored records at the end.
        String token = AppHarness.registerAndLogin("13900001701", "pw1701");
        Activity main = Robolectric.buildActivity(IndexMainActivity.class).setup().get();
        await("home", () -> shown(root(main)).contains("记账"));
        click(root(main), "记账");
        Activity book = follow(main);
        // A first visit shows a hint that 知道了 dismisses.
        await("day", () -> shown(root(book)).contains("暂无"));
        click(root(book), "知道了");
        View day = page(book, R.id.fad_budget);
        // Month and day carry no leading zeros, so the fifth of March reads 3月5日.
        String today = new SimpleDateFormat("M月d日").format(new Date());
        String empty = "前一天\n" + today + "\n后一天\n当日预算\n0元\n当日支出\n0元\n当日剩余\n0元\n暂无\n记一笔\n";
        // Compares the whole text, not just a part, so the wait only ends once a reload has left
        // the page empty, with three zero totals.
        await("the empty day, once any reload is done", () -> empty.equals(shown(day)));

        click(root(book), "当日预算\n0元");
        AppHarness.answer("6200");
        // The day's budget is the monthly budget divided by the days in the current month, as
        // integers: 6200/31 = 200, 6200/30 = 206, 6200/28 = 221.
        await("budget", () -> shown(day).contains("当日预算\n" + 6200 / Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH) + "元"));
        // The server keeps the monthly figure, not the daily share.
        assertEquals(6200, AppHarness.serverLogin("13900001701", "pw1701").get("MonthSpendingBudget").getAsInt());

        click(root(book), "记一笔");
        Activity add = follow(book);
        await("categories", () -> shown(root(add)).contains("买菜"));
        amount(add, "生活购物", "30");
        amount(add, "买菜", "25");
        // The add page totals the fields at its end: 30 + 25 = 55.
        assertTrue(shown(root(add)).endsWith("\n55元\n"));
        click(root(add), "保存");
        // Saving closes the add page.
        await("saved", add::isFinishing);
        int daily = 6200 / Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
        // What remains is the day's share minus 55, for example 200 − 55 = 145 in a 31-day month.
        await("spending", () -> shown(day).contains("当日支出\n55元\n当日剩余\n" + (daily - 55) + "元\n"));
        // Once the day has items, a second hint about editing rows appears at the end.
        assertTrue(shown(root(book)).endsWith("点击条目可以编辑或删除\n知道了\n"));
        assertTrue(shown(day).contains("30元\n生活购物\n买菜\n25元\n"));
        // Reads the server's records for today with the token from registration.
        String stored = AccountDailyFragmentTest.stored(token, new Date());
        assertTrue(stored, stored.contains("\"Category\":\"生活购物\",\"Spend\":30") && stored.contains("\"Category\":\"买菜\",\"Spend\":25"));
    }
}
