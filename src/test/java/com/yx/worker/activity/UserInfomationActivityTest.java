/*
 * Tests the user information screen for a logged-in user: its service list, its profile fields and
 * logout. open registers and logs in a user whose password is pw_ plus the mobile. services logs
 * in again on the server and reads that user's list from the Service API, so the tests check both
 * what the rows show and what the server stored. Adding and editing run the AddServiceActivity
 * started by the list inside AppHarness.resultOf, and the list rows are checked afterwards.
 * Profile edits go through dialogs, answered with answer, Market.choose or a NumberPicker, and are
 * finally read back from the server.
 */
package com.yx.worker.activity;

import static com.yx.worker.AppHarness.answer;
import static com.yx.worker.AppHarness.click;
import static com.yx.worker.AppHarness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.google.gson.JsonObject;
import com.yx.worker.AppHarness;
import com.yx.worker.R;
import com.yx.worker.application.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class UserInfomationActivityTest {

    @Rule
    public final TestRule server = AppHarness.serverRule();

    /**
     * The pw_ plus mobile password is the one services and editsTheProfile use to log in on the
     * server again.
     */
    private static UserInfomationActivity open(String mobile) throws IOException {
        AppHarness.registerAndLogin(mobile, "pw_" + mobile);
        return Robolectric.buildActivity(UserInfomationActivity.class).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Builds a fresh row view from the adapter with no recycled view. The row therefore reflects
     * the adapter's current data whether or not the ListView has laid out its children.
     */
    private static View row(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.user_infomation_service_list);
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Logs in on the server for a token and the user id, then returns the data array of
     * Service.GetListByUserId for that id.
     */
    private static JsonArray services(String mobile) throws IOException {
        JsonObject user = AppHarness.serverLogin(mobile, "pw_" + mobile);
        return AppHarness.call(user.get("Token").getAsString(), "Service", "GetListByUserId",
                "userId=" + user.get("Id").getAsString()).getAsJsonArray("data");
    }

    /** Submits the AddServiceActivity the list opened. */
    private static void save(Activity add) {
        click(add, R.id.service_add_submit);
        // Waits for the add screen to finish before the caller looks at the list or the toast.
        AppHarness.await("saved", add::isFinishing);
    }

    @Test
    public void addsAService() throws IOException {
        UserInfomationActivity activity = open("13800000801");
        // With no services, the list still holds one placeholder row whose name reads 暂时还没有服务, so
        // row 0 exists before anything is added.
        AppHarness.await("empty list", () -> "暂时还没有服务".equals(text(row(activity, 0), R.id.service_name)));
        click(activity, R.id.user_infomation_service_add);
        AppHarness.resultOf(activity, AddServiceActivity.class, add -> {
            // The profession choice 0, price choice 2 and the answer 200 end up stored as
            // ProfessionId 010-010, PriceUnit 每人每天, and a row price of 200元每人每天.
            click(add, R.id.service_add_profession);
            Market.choose(0);
            click(add, R.id.service_add_price);
            Market.choose(2);
            answer("200");
            type(add, R.id.service_add_detail, "木工十年");
            save(add);
        });

        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("木工", text(row(activity, 0), R.id.service_name));
        assertEquals("200元每人每天", text(row(activity, 0), R.id.service_price));
        // Reads the first service back from the server so the stored fields can be compared with
        // what was picked.
        JsonObject held = services("13800000801").get(0).getAsJsonObject();
        assertEquals("010-010", held.get("ProfessionId").getAsString());
        assertEquals("每人每天", held.get("PriceUnit").getAsString());
        assertEquals("木工十年", held.get("Description").getAsString());
    }

    @Test
    public void editsAndDeletesAListedService() throws IOException {
        AppHarness.registerAndLogin("13800000802", "pw_13800000802");
        // Seeds a service directly through the server API so the list has a row to edit when the
        // activity is built.
        AppHarness.call(App.get().getLoginUser().Token, "Service", "Save", "ProfessionId=010-010&Price=100&PriceUnit=每米&Description=老手");
        UserInfomationActivity activity = Robolectric.buildActivity(UserInfomationActivity.class).setup().get();
        AppHarness.await("listed", () -> "100元每米".equals(text(row(activity, 0), R.id.service_price)));
        click(activity, R.id.user_infomation_service_add);
        // This add screen is opened by hand only to check the first entry of the profession
        // dialog. The test does not use it again.
        AddServiceActivity add = Robolectric.buildActivity(AddServiceActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        click(add, R.id.service_add_profession);
        assertEquals("砌筑", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(0));

        ListView list = activity.findViewById(R.id.user_infomation_service_list);
        // Clicking a row opens AddServiceActivity in edit mode, titled 修改服务 and prefilled with the
        // row's description.
        list.performItemClick(row(activity, 0), 0, 0);
        AppHarness.resultOf(activity, AddServiceActivity.class, edit -> {
            assertEquals("修改服务", text(edit.getWindow().getDecorView(), R.id.titlebar_title));
            assertEquals("老手", text(edit.getWindow().getDecorView(), R.id.service_add_detail));
            click(edit, R.id.service_add_price);
            // Price choice 1 makes the price negotiable. The row then shows 价格面议, and the server
            // stores Price 0 with 价格面议 as PriceUnit.
            Market.choose(1);
            save(edit);
        });
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("价格面议", text(row(activity, 0), R.id.service_price));
        JsonObject held = services("13800000802").get(0).getAsJsonObject();
        assertEquals(0, held.get("Price").getAsInt());
        assertEquals("价格面议", held.get("PriceUnit").getAsString());

        // The delete button inside the row view is clicked directly. The test then waits until the
        // adapter holds no rows and the server list is empty.
        row(activity, 0).findViewById(R.id.service_delete).performClick();
        AppHarness.await("deleted", () -> list.getAdapter().getCount() == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, services("13800000802").size());
    }

    @Test
    public void editsTheProfile() throws IOException {
        UserInfomationActivity activity = open("13800000805");
        View root = activity.getWindow().getDecorView();
        click(activity, R.id.user_infomation_name_lyt);
        answer("老李");
        AppHarness.await("name", () -> "老李".equals(text(root, R.id.user_infomation_name)));
        click(activity, R.id.user_infomation_sex_lyt);
        // Sex choice 1 shows 女 and is stored on the server as SexNum 1.
        Market.choose(1);
        AppHarness.await("sex", () -> "女".equals(text(root, R.id.user_infomation_sex)));
        click(activity, R.id.user_infomation_age_lyt);
        AlertDialog ages = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) ages.findViewById(R.id.numberpicker_0)).setValue(40);
        ages.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.await("age", () -> "40".equals(text(root, R.id.user_infomation_age)));
        click(activity, R.id.user_infomation_idcard_lyt);
        // A 16-digit number is refused with a length message. The next answer is given without
        // another click, so the ID card dialog stays open after a refusal.
        answer("1101051949123100");
        assertEquals("身份证验证失败：身份证号必须为 15 位或18位", ShadowToast.getTextOfLatestToast());
        answer("11010519491231002X");
        AppHarness.await("ID card", () -> "11010519491231002X".equals(text(root, R.id.user_infomation_idcard)));
        click(activity, R.id.user_infomation_phone_lyt);
        answer("12600000805");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // Unlike the ID card dialog, the phone dialog must be opened again after a refused number.
        click(activity, R.id.user_infomation_phone_lyt);
        answer("16600000805");
        AppHarness.await("phone", () -> "16600000805".equals(text(root, R.id.user_infomation_phone)));
        click(activity, R.id.user_infomation_address_lyt);
        AppHarness.resultOf(activity, CommonMapActivity.class, map -> {
            type(map, R.id.common_map_address, "东街5号");
            click(map, R.id.titlebar_right);
        });
        AppHarness.await("work place", () -> "东街5号".equals(text(root, R.id.user_infomation_address)));
        // AppHarness.picture prepares me.jpg before the avatar click. The picker page runs with no
        // actions, and the upload is detected when HeadUrl becomes non-null.
        AppHarness.picture("me.jpg");
        click(activity, R.id.user_infomation_avatar_lyt);
        AppHarness.resultOf(activity, ImageGridActivity.class, page -> { });
        AppHarness.await("avatar", () -> App.get().getLoginUser().HeadUrl != null);

        // Logs in with the new phone number but the original password, so the phone edit also
        // changed the mobile the server logs in with.
        JsonObject user = AppHarness.serverLogin("16600000805", "pw_13800000805");
        assertEquals("老李", user.get("NickName").getAsString());
        assertEquals("1", user.get("SexNum").getAsString());
        assertEquals(40, user.get("Age").getAsInt());
        assertEquals("11010519491231002X", user.get("IDCard").getAsString());
        assertEquals("东街5号", user.get("WorkPlace").getAsString());
        assertEquals(App.get().getLoginUser().HeadUrl, user.get("HeadUrl").getAsString());
    }

    @Test
    public void logsOutAfterConfirming() throws IOException {
        UserInfomationActivity activity = open("13800000806");
        click(activity, R.id.titlebar_right_image);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要注销吗？", shadowOf(confirm).getMessage().toString());
        // Pressing 点错了 closes the confirmation with j() still true. A second click followed by 注销
        // makes j() false and finishes the activity.
        AppHarness.press("点错了");
        assertTrue(App.get().j());

        click(activity, R.id.titlebar_right_image);
        AppHarness.press("注销");
        assertFalse(App.get().j());
        assertTrue(activity.isFinishing());
    }
}
