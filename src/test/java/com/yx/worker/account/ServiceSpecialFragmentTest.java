/*
 * Drives the service catalogue screens under Robolectric against the harness server, from picking
 * rows through to the order the server stores. Each test taps rows by their labels and checks the
 * running count shown after the "已选服务" label. It then opens the selection screen and submits, and
 * reads the stored order back through MineOrdersFragmentTest.orders with the account's token. The
 * picked services live in the static ServiceSpecialFragment.selected collection, which every
 * screen of a test shares, so setUp empties it before each test.
 */
package com.yx.worker.account;

import static com.yx.worker.AppHarness.await;
import static com.yx.worker.AppHarness.click;
import static com.yx.worker.AppHarness.follow;
import static com.yx.worker.AppHarness.open;
import static com.yx.worker.AppHarness.root;
import static com.yx.worker.AppHarness.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.yx.worker.AppHarness;
import com.yx.worker.activity.IndexMainActivity;
import com.yx.worker.activity.UserLoginActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServiceSpecialFragmentTest {

    @Rule
    public final TestRule server = AppHarness.serverRule();

    @Before
    public void setUp() {
        // The collection is static, so without this step rows picked in an earlier test would
        // still be counted, and the asserted count of 2 would be off.
        ServiceSpecialFragment.selected.clear();
    }

    @Test
    public void pickMaintenanceServicesAndOrderThem() throws Exception {
        String token = AppHarness.registerAndLogin("13900001101", "pw1101");
        Activity main = Robolectric.buildActivity(IndexMainActivity.class).setup().get();
        // Clicking works by label text, so the test waits until the home screen shows the
        // maintenance entry before clicking it.
        await("home", () -> shown(root(main)).contains("维修"));
        click(root(main), "维修");
        // From here the test works on the screen that the click started, not on the home screen.
        Activity maintain = follow(main);
        await("catalogue", () -> shown(root(maintain)).contains("空调维修"));
        // The full text dump pins the catalogue order: a heading, group titles, each service
        // followed by its detail line, and the selection label with no count while nothing is
        // picked.
        assertEquals("维修服务\n水电维修\n水管维修\n漏水、堵塞、更换水龙头\n电路维修\n跳闸、插座、灯具安装\n家电维修\n空调维修\n加氟、清洗、移机\n"
                + "洗衣机维修\n不转、漏水、异响\n已选服务\n", shown(root(maintain)));
        click(root(maintain), "水管维修");
        click(root(maintain), "空调维修");
        // Two taps on different rows give two entries, so "2" follows the label.
        assertTrue(shown(root(maintain)).endsWith("已选服务\n2\n"));

        click(root(maintain), "已选服务");
        Activity selected = follow(maintain);
        await("selection", () -> shown(root(selected)).contains("空调维修"));
        // Each picked row appears once, in the order it was picked and with its own delete action,
        // followed by the phone booking and submit actions.
        assertEquals("已选服务\n水管维修\n漏水、堵塞、更换水龙头\n删除\n空调维修\n加氟、清洗、移机\n删除\n电话预约\n提交订单\n", shown(root(selected)));
        click(root(selected), "提交订单");
        // Submitting does not complete at once; the screen finishing marks the order as sent.
        await("order", selected::isFinishing);
        String order = MineOrdersFragmentTest.orders(token);
        // The order must carry both picked ids; the raw order JSON is the failure message.
        assertTrue(order, order.contains("\"Id\":\"m-01-01\",\"Name\":\"水管维修\"") && order.contains("\"Id\":\"m-02-01\""));
    }

    @Test
    public void selectionTogglesRowsGoAndOrderingNeedsLogin() throws Exception {
        // The catalogue is opened with no login, so the submit step further down runs into the
        // login check.
        Activity homemaking = open(HomemakingFragment.class);
        await("catalogue", () -> shown(root(homemaking)).contains("育儿嫂"));
        // With nothing picked, the selection entry only shows a toast and starts no screen.
        click(root(homemaking), "已选服务");
        assertEquals("请先选择服务", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(homemaking).getNextStartedActivity());
        // A second tap on a row removes it again: daily cleaning on, deep cleaning on, daily
        // cleaning off, 月嫂 on, which leaves two selected and the count at 2.
        click(root(homemaking), "日常保洁");
        click(root(homemaking), "深度保洁");
        click(root(homemaking), "日常保洁");
        click(root(homemaking), "月嫂");
        assertTrue(shown(root(homemaking)).startsWith("家政服务\n"));
        assertTrue(shown(root(homemaking)).endsWith("已选服务\n2\n"));

        click(root(homemaking), "已选服务");
        Activity selected = follow(homemaking);
        await("selection", () -> shown(root(selected)).contains("月嫂"));
        // The first delete removes the first row, deep cleaning, which leaves 月嫂 alone in the list
        // asserted next.
        click(root(selected), "删除");
        assertEquals("已选服务\n月嫂\n二十六天起\n删除\n电话预约\n提交订单\n", shown(root(selected)));
        click(root(selected), "提交订单");
        // With no logged-in user, submit shows a toast and starts the login screen, and the
        // selection screen stays open.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(UserLoginActivity.class.getName(), shadowOf(selected).getNextStartedActivity().getComponent().getClassName());

        String token = AppHarness.registerAndLogin("13900001102", "pw1102");
        // After logging in, the same screen that is still open submits again and this time
        // finishes.
        click(root(selected), "提交订单");
        await("order", selected::isFinishing);
        String order = MineOrdersFragmentTest.orders(token);
        assertTrue(order, order.contains("\"Services\":[{\"Id\":\"h-02-01\",\"Name\":\"月嫂\""));
    }
}
