/*
 * Tests the day page of the account book against the local server. Helpers seed spending directly
 * through the server API, read a day's stored records back, open the book with its guide
 * dismissed, and drag a list row by hand. One test checks budget validation and the overspend
 * figure. The other test edits and deletes a row, moves to yesterday, opens the month calendar,
 * deletes a row by swiping, and picks another day. Server-side state is always compared through
 * stored, so the checks do not depend on what the screen shows.
 */
package com.yx.worker.account;

import static com.yx.worker.AppHarness.answer;
import static com.yx.worker.AppHarness.await;
import static com.yx.worker.AppHarness.call;
import static com.yx.worker.AppHarness.click;
import static com.yx.worker.AppHarness.follow;
import static com.yx.worker.AppHarness.open;
import static com.yx.worker.AppHarness.root;
import static com.yx.worker.AppHarness.shown;
import static com.yx.worker.account.AccountHomeFragmentTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.andframe.impl.Binder;
import com.yx.worker.AppHarness;
import com.yx.worker.activity.Market;
import com.yx.worker.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AccountDailyFragmentTest {

    @Rule
    public final TestRule server = AppHarness.serverRule();

    /** The user's spending on that day, stored on the server. */
    static void spend(String token, Date day, String names, String values) throws Exception {
        // Only names is URL-encoded because it carries category text; values is sent as given. The
        // date goes down to the second.
        call(token, "Pager", "SubmitAccount", "names=" + URLEncoder.encode(names, "UTF-8") + "&values=" + values
                + "&date=" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(day));
    }

    /**
     * Answers the reply's data member as JSON text. For a day with no records it is "[]".
     */
    static String stored(String token, Date day) throws Exception {
        return call(token, "Pager", "GetAccountByDate", "date=" + new SimpleDateFormat("yyyy-MM-dd").format(day)).get("data").toString();
    }

    /** The account book as the home page opens it, its first guide dismissed. */
    static Activity book() {
        // Waits until the budget page stops showing its loading text before clicking, because the
        // guide's 知道了 button must already be shown for click to find it.
        Activity book = open(AccountHomeFragment.class);
        await("day", () -> !shown(page(book, R.id.fad_budget)).contains("正在加载"));
        click(root(book), "知道了");
        return book;
    }

    /** Drags the row from its right end to its left end, as a finger would, and lets it go. */
    private static void swipe(View row) {
        // Sends eleven events 50 ms apart at mid height. For a row 101 px wide, x runs 100, 90, …,
        // 0, opening with DOWN and closing with UP.
        long start = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            row.dispatchTouchEvent(MotionEvent.obtain(start, start + 50 * i, action, (row.getWidth() - 1) * (10 - i) / 10f, row.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void budgetMustBeAPositiveIntegerAndOverspendingShows() throws Exception {
        spend(AppHarness.registerAndLogin("13900001711", "pw1711"), new Date(), "买菜", "500");
        Activity book = book();
        View day = page(book, R.id.fad_budget);
        // A new user's budget cell shows 0元, and its two lines are one text view, so the full text
        // is matched.
        click(day, "当日预算\n0元");
        assertTrue(answer("0").isShowing());
        assertEquals("开支预算不能小于零", ShadowToast.getTextOfLatestToast());
        answer("12x");
        assertEquals("请输入有效的整数", ShadowToast.getTextOfLatestToast());
        answer("99999999999");
        assertEquals("请输入有效的整数", ShadowToast.getTextOfLatestToast());
        assertTrue(answer("3100").isShowing() == false);
        // Integer division by the days of this month: in a 31-day month 3100/31 = 100, so 500
        // spent shows 400 overspent. In a 30-day month 3100/30 = 103, which gives 397.
        int daily = 3100 / Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
        await("budget", () -> shown(day).contains("当日预算\n" + daily + "元\n当日支出\n500元\n已经超支\n" + (500 - daily) + "元\n"));
    }

    @Test
    public void rowsEditAndDeleteAndOtherDaysShowTheirOwn() throws Exception {
        String token = AppHarness.registerAndLogin("13900001712", "pw1712");
        Calendar calendar = Calendar.getInstance();
        Date today = calendar.getTime();
        calendar.add(Calendar.DATE, -1);
        Date yesterday = calendar.getTime();
        spend(token, today, "买菜", "40");
        spend(token, yesterday, "主食", "15");
        Activity book = book();
        View day = page(book, R.id.fad_budget);
        await("rows", () -> shown(day).contains("40元\n买菜\n"));
        click(day, "买菜");
        // Option 0 leads to the amount prompt that the answers below fill. Option 1, used further
        // on, removes the row.
        Market.choose(0);
        assertTrue(answer("0").isShowing());
        assertEquals("金额不能为零", ShadowToast.getTextOfLatestToast());
        answer("4o");
        assertEquals("请输入有效的整数", ShadowToast.getTextOfLatestToast());
        answer("45");
        await("edited", () -> shown(day).contains("当日支出\n45元\n"));
        assertTrue(stored(token, today).contains("\"Spend\":45"));
        click(day, "买菜");
        Market.choose(1);
        await("deleted", () -> shown(day).contains("当日支出\n0元\n"));
        assertEquals("[]", stored(token, today));

        click(day, "前一天");
        await("yesterday", () -> shown(day).contains("15元\n主食\n"));
        assertTrue(shown(day).startsWith("前一天\n" + new SimpleDateFormat("M月d日").format(yesterday) + "\n"));
        click(day, new SimpleDateFormat("M月d日").format(yesterday));
        // Clicking the date label starts the calendar activity, which is then run as the next
        // screen.
        Activity month = follow(book);
        await("calendar", () -> shown(root(month)).contains("15元"));
        View row = AccountHomeFragmentTest.rows(root(month)).get(0);
        swipe(row);
        // The swipe must bring the row's delete button into view before its text can be clicked.
        assertTrue(row.findViewById(R.id.las_delete).getGlobalVisibleRect(new Rect()));
        click(row, "删除");
        await("deleted by its 删除", () -> !shown(root(month)).contains("15元"));
        assertEquals("[]", stored(token, yesterday));
        // calendar still holds yesterday here. Setting day 1, or day 2 when yesterday was the 1st,
        // picks a day with no seeded spending.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        ViewPager months = Binder.find(root(month), ViewPager.class);
        // Only the pager child whose left edge equals the pager's scroll offset is the month in
        // view. Clicking inside it keeps the same day number on a neighbouring month page from
        // being hit.
        click(Binder.find(months, v -> v.getParent() == months && v.getLeft() == months.getScrollX()), "" + calendar.get(Calendar.DAY_OF_MONTH));
        await("other day", () -> shown(root(month)).contains("暂无"));
        assertTrue(shown(root(month)).startsWith(new SimpleDateFormat("M月d日").format(calendar.getTime()) + "\n记一笔\n"));
    }
}
