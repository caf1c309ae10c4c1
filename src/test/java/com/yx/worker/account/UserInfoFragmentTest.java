/*
 * Covers the profile editor hosted in an AfFragmentActivity. Each test registers and logs in its
 * own account, edits one field through its dialog, and waits for that field's label to show the
 * new value. It then logs in to the harness server again to read what was stored. One test swaps
 * BaseApi's static requester for a wrapper that records each User body it sends, and puts the
 * original back in a finally block.
 */
package com.yx.worker.account;

import static com.yx.worker.AppHarness.answer;
import static com.yx.worker.AppHarness.click;
import static com.yx.worker.AppHarness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.widget.NumberPicker;

import com.andframe.activity.AfFragmentActivity;
import com.andrestful.config.RestConfig;
import com.andrestful.http.HttpMethod;
import com.andrestful.http.HttpRequester;
import com.andrestful.http.RestResult;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.yx.worker.AppHarness;
import com.yx.worker.activity.Market;
import com.yx.worker.R;
import com.yx.worker.activity.CommonMapActivity;
import com.yx.worker.activity.IndexMainActivity;
import com.yx.worker.api.core.BaseApi;
import com.yx.worker.application.App;
import com.yx.worker.model.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class UserInfoFragmentTest {

    @Rule
    public final TestRule server = AppHarness.serverRule();

    /**
     * The password follows the "pw_" plus mobile pattern, and the tests repeat that pattern when
     * they call serverLogin to read the stored record.
     */
    private static AfFragmentActivity open(String mobile) throws IOException {
        AppHarness.registerAndLogin(mobile, "pw_" + mobile);
        return AppHarness.open(UserInfoFragment.class);
    }

    /**
     * The label changes only once the edit has been handled, so this polls Market.label until it
     * equals the text; the text also serves as the wait's label.
     */
    private static void awaitText(Activity activity, int id, String text) {
        AppHarness.await(text, () -> text.equals(Market.label(activity, id)));
    }

    @Test
    public void renamesFromTheMinePage() throws IOException {
        AppHarness.registerAndLogin("13800000701", "pw_13800000701");
        IndexMainActivity main = Robolectric.buildActivity(IndexMainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.index_pager)).setCurrentItem(2, false);
        // The avatar view exists only once that page has been created, so the test waits for it
        // before clicking.
        AppHarness.await("mine page", () -> main.findViewById(R.id.cim_avatar) != null);
        click(main, R.id.cim_avatar);
        // Under Robolectric the avatar click only records an intent; the test builds the
        // AfFragmentActivity from that intent to get the profile screen.
        AfFragmentActivity host = Robolectric.buildActivity(AfFragmentActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // A fresh account's nickname reads as "N" followed by its mobile number.
        assertEquals("N13800000701", Market.label(host, R.id.user_infomation_name));

        click(host, R.id.user_infomation_name);
        answer("小王");
        awaitText(host, R.id.user_infomation_name, "小王");
        assertEquals("小王", AppHarness.serverLogin("13800000701", "pw_13800000701").get("NickName").getAsString());
        // The name on the home screen follows the change as well, without that page being
        // reopened.
        assertEquals("小王", Market.label(main, R.id.cim_name));
    }

    @Test
    public void savesSexAgePhoneAndIdCard() throws IOException {
        AfFragmentActivity host = open("13800000702");
        click(host, R.id.user_infomation_sex);
        // The second option of the sex list is chosen, and the server stores it as SexNum "1".
        Market.choose(1);
        awaitText(host, R.id.user_infomation_sex, "女");
        click(host, R.id.user_infomation_age);
        AlertDialog ages = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) ages.findViewById(R.id.numberpicker_0)).setValue(30);
        ages.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitText(host, R.id.user_infomation_age, "30");
        click(host, R.id.user_infomation_idcard);
        answer("110105199003073875");
        awaitText(host, R.id.user_infomation_idcard, "110105199003073875");
        click(host, R.id.user_infomation_phone);
        // Changing the phone also changes the login: the read below logs in with the new number
        // but the original password.
        answer("14700000702");
        awaitText(host, R.id.user_infomation_phone, "14700000702");

        JsonObject user = AppHarness.serverLogin("14700000702", "pw_13800000702");
        assertEquals("1", user.get("SexNum").getAsString());
        assertEquals(30, user.get("Age").getAsInt());
        assertEquals("110105199003073875", user.get("IDCard").getAsString());
    }

    @Test
    public void refusesBadPhoneIdCardAndATakenPhone() throws IOException {
        // A second account is registered first so that its number is already taken when this
        // account tries to switch to it.
        AppHarness.register("13800000704", "pw_13800000704");
        AfFragmentActivity host = open("13800000703");
        click(host, R.id.user_infomation_phone);
        // A number with a 127 prefix is refused with a toast.
        answer("12700000703");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        click(host, R.id.user_infomation_idcard);
        answer("110105199003073874");
        // An ID number ending in 4 is refused, and the toast names 5 as the expected check digit.
        assertEquals("身份证验证失败：身份证最后一位校验码输入错误，正确校验码为：5！", ShadowToast.getTextOfLatestToast());
        // After a refused entry the input dialog stays open.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        click(host, R.id.user_infomation_phone);
        answer("13800000704");
        // Two toasts so far came from the checks above; the third is the server's refusal, which
        // arrives later, so the test waits for the count rather than reading the latest text.
        AppHarness.await("failure", () -> ShadowToast.shownToastCount() == 3);
        assertEquals("修改失败：@该手机号已经被使用", ShadowToast.getTextOfLatestToast());

        // After the refusal the phone label keeps the old number, and the server holds no ID card
        // because the only one typed was refused.
        assertEquals("13800000703", Market.label(host, R.id.user_infomation_phone));
        JsonObject user = AppHarness.serverLogin("13800000703", "pw_13800000703");
        assertTrue(user.get("IDCard") == null || user.get("IDCard").isJsonNull());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void uploadsTheAvatarPickedFromThePictures() throws IOException {
        AfFragmentActivity host = open("13800000705");
        // Places a picture in the picker's folder; the lambda does nothing on the picker screen,
        // so that picture is what the picker returns.
        AppHarness.picture("me.png");
        click(host, R.id.user_infomation_avatar_lyt);
        AppHarness.resultOf(host, ImageGridActivity.class, page -> { });

        // The upload ends some time after the pick, so the test waits until the logged-in user has
        // a HeadUrl.
        AppHarness.await("avatar", () -> App.get().getLoginUser().HeadUrl != null);
        String url = AppHarness.serverLogin("13800000705", "pw_13800000705").get("HeadUrl").getAsString();
        assertEquals(App.get().getLoginUser().HeadUrl, url);
        // The stored URL must point at the Images path on the harness server's local port.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + AppHarness.server.port() + "/Images/"));
    }

    @Test
    public void savesTheWorkPlacePickedOnTheMap() throws Exception {
        AfFragmentActivity host = open("13800000706");
        // requester is a private static field of BaseApi. Reflection replaces it with a subclass
        // that notes the Id of each User body and then forwards the call to the original, so
        // requests still reach the server unchanged.
        Field requester = BaseApi.class.getDeclaredField("requester");
        requester.setAccessible(true);
        HttpRequester plain = (HttpRequester) requester.get(null);
        List<String> updated = new CopyOnWriteArrayList<>();
        requester.set(null, new HttpRequester(plain.c()) {
            @Override
            public RestResult a(HttpMethod method, String path, Map<String, String> headers, Object body, Map<String, Object> params) {
                if (body instanceof User) {
                    updated.add(((User) body).Id);
                }
                return plain.a(method, path, headers, body, params);
            }
        });
        try {
            click(host, R.id.user_infomation_address);
            AppHarness.resultOf(host, CommonMapActivity.class, map -> {
                type(map, R.id.common_map_address, "人民路1号");
                click(map, R.id.titlebar_right);
            });
            awaitText(host, R.id.user_infomation_address, "人民路1号");
        } finally {
            // Restoring the field in finally keeps the wrapper from leaking into later tests, even
            // if the map step fails.
            requester.set(null, plain);
        }
        // The address change must send exactly one user update, for the logged-in user.
        assertEquals(Collections.singletonList(App.get().getLoginUser().Id), updated);

        JsonObject user = AppHarness.serverLogin("13800000706", "pw_13800000706");
        assertEquals("人民路1号", user.get("WorkPlace").getAsString());
        assertEquals("人民路1号", user.get("Address").getAsString());
        // One map pick fills both WorkPlace and Address and also stores the coordinates as a
        // point.
        assertTrue(user.get("WorkPlaceBaiduLngLat").toString().contains("POINT"));
    }
}
