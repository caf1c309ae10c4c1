/*
 * Tests 我的订单. An order for two services is placed through the server, and the list shows a date
 * header with 删除 followed by both services. Declining the confirm dialog keeps the order, while
 * confirming it removes the order from the list and from the server. A second test opens the page
 * logged out and expects a redirect to login and the page to close.
 */
package com.yx.worker.account;

import static com.yx.worker.AppHarness.await;
import static com.yx.worker.AppHarness.call;
import static com.yx.worker.AppHarness.click;
import static com.yx.worker.AppHarness.follow;
import static com.yx.worker.AppHarness.open;
import static com.yx.worker.AppHarness.root;
import static com.yx.worker.AppHarness.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.yx.worker.AppHarness;
import com.yx.worker.activity.IndexMainActivity;
import com.yx.worker.activity.UserLoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MineOrdersFragmentTest {

    @Rule
    public final TestRule server = AppHarness.serverRule();

    /**
     * Returns the user's orders as JSON text, which is "[]" when there are none.
     */
    static String orders(String token) throws Exception {
        return call(token, "Pager", "GetServiceOrder", "").get("data").toString();
    }

    @Test
    public void myOrdersListAndDeleteAfterConfirm() throws Exception {
        String token = AppHarness.registerAndLogin("13900001201", "pw1201");
        // One order listing two profession ids; both services show under one header.
        call(token, "Pager", "SubmitServiceOrder", "ProfessionIds=m-01-01,h-02-02");
        Activity main = Robolectric.buildActivity(IndexMainActivity.class).setup().get();
        click(root(main), "我的");
        click(root(main), "我的订单");
        Activity orders = follow(main);
        await("orders", () -> shown(root(orders)).contains("育儿嫂"));
        // The order's Time is split on '-' and spaces into year, month and day.
        String[] day = call(token, "Pager", "GetServiceOrder", "").getAsJsonArray("data").get(0)
                .getAsJsonObject().get("Time").getAsString().split("[- ]");
        // parseInt drops leading zeros so month 03 reads 3月, as the header shows it.
        assertEquals("我的订单\n" + day[0] + "年" + Integer.parseInt(day[1]) + "月" + Integer.parseInt(day[2]) + "日\n删除\n水管维修\n漏水、堵塞、更换水龙头\n育儿嫂\n按月计费\n", shown(root(orders)));

        click(root(orders), "删除");
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确定要删除订单信息吗？", shadowOf(confirm).getMessage());
        // The negative button declines, and the order stays on the server.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(orders(token).contains("育儿嫂"));
        click(root(orders), "删除");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("removed", () -> !shown(root(orders)).contains("育儿嫂"));
        assertEquals("[]", orders(token));
    }

    @Test
    public void ordersNeedLogin() {
        Activity orders = open(MineOrdersFragment.class);
        assertEquals(UserLoginActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
        // Without login, the page starts the login screen and closes itself.
        assertTrue(orders.isFinishing());
    }
}
