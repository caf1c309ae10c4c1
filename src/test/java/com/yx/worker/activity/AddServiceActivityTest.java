/*
 * Tests the add-service form. open logs in a fresh account and starts the activity with extras
 * given as alternating key and value strings. submitAndExpect presses submit, waits until the
 * toast count reaches the expected number, and then checks the latest text. Missing fields are
 * refused one at a time, in the order profession, price unit, description.
 */
package com.yx.worker.activity;

import static com.yx.worker.AppHarness.answer;
import static com.yx.worker.AppHarness.click;
import static com.yx.worker.AppHarness.type;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.yx.worker.AppHarness;
import com.yx.worker.R;
import com.yx.worker.application.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class AddServiceActivityTest {

    @Rule
    public final TestRule server = AppHarness.serverRule();

    private static AddServiceActivity open(String mobile, Object... extras) throws IOException {
        AppHarness.registerAndLogin(mobile, "pw_" + mobile);
        Intent intent = new Intent(App.get(), AddServiceActivity.class);
        // Extras must come in key and value pairs of Strings; an odd count makes extras[i + 1] go
        // out of bounds, and any other type fails the cast.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra((String) extras[i], (String) extras[i + 1]);
        }
        return Robolectric.buildActivity(AddServiceActivity.class, intent).setup().get();
    }

    /**
     * Waiting on the toast count keeps the check from reading an earlier toast while the reply is
     * still on its way.
     */
    private static void submitAndExpect(AddServiceActivity activity, String toast, int toasts) {
        click(activity, R.id.service_add_submit);
        AppHarness.await(toast, () -> ShadowToast.shownToastCount() == toasts);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusesAnIncompleteServiceAndTakesACustomUnit() throws IOException {
        AddServiceActivity activity = open("13800000803");
        submitAndExpect(activity, "添加失败：请选择工种", 1);
        click(activity, R.id.service_add_profession);
        Market.choose(0);
        submitAndExpect(activity, "添加失败：请设置价格单位", 2);
        click(activity, R.id.service_add_price);
        Market.choose(0);
        // The first unit option asks for a custom unit and then a price; "每趟" and "50" are shown
        // together as "50元每趟", the price followed by the currency and the unit.
        answer("每趟");
        answer("50");
        assertEquals("50元每趟", ((TextView) activity.findViewById(R.id.service_add_price)).getText().toString());
        submitAndExpect(activity, "添加失败：请输入详细描述", 3);
    }

    @Test
    public void takesTheProfessionOfTheJob() throws IOException {
        // EXTRA_DEPUTY carries a profession id. The form preselects it and shows its name, and the
        // saved service keeps that id.
        AddServiceActivity activity = open("13800000804", "EXTRA_DEPUTY", "010-020");
        assertEquals("砌筑", ((TextView) activity.findViewById(R.id.service_add_profession)).getText().toString());
        click(activity, R.id.service_add_price);
        // The second price option asks for no custom unit, so only the description is typed before
        // submitting.
        Market.choose(1);
        type(activity, R.id.service_add_detail, "砌墙");
        submitAndExpect(activity, "添加成功", 1);
        String id = App.get().getLoginUser().Id;
        assertEquals("010-020", AppHarness.call(App.get().getLoginUser().Token, "Service", "GetListByUserId", "userId=" + id)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("ProfessionId").getAsString());
    }
}
