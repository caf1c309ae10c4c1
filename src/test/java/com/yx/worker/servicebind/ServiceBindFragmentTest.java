/*
 * Tests the screen that points the app's API at another server address, using a second Backend
 * beside the harness server. setUp starts that backend and saves BaseApi's private static
 * requester by reflection; tearDown points BaseApi back at the harness server, writes the saved
 * requester back and stops the second backend, so a bind in one test does not carry into later
 * tests. The cases cover reaching the screen by a long press on the login logo, the confirmation
 * asked when a user is logged in, and a login that expires while the app is bound.
 */
package com.yx.worker.servicebind;

import static com.yx.worker.AppHarness.click;
import static com.yx.worker.AppHarness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.andframe.activity.AfFragmentActivity;
import com.yx.worker.AppHarness;
import com.yx.worker.R;
import com.yx.worker.activity.MessageActivity;
import com.yx.worker.activity.UserLoginActivity;
import com.yx.worker.activity.UserRegistActivity;
import com.yx.worker.api.core.BaseApi;
import com.yx.worker.application.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ServiceBindFragmentTest {

    /**
     * The backend the app is bound to; address is its host and port as typed into the screen.
     */
    private Backend other;
    private String address;
    /**
     * BaseApi's requester as it was before the test, written back in tearDown.
     */
    private Object requester;

    /**
     * The field is private, so setAccessible is needed before get or set; the tests pass null as
     * the receiver because the field is static.
     */
    private static Field requesterField() throws NoSuchFieldException {
        Field field = BaseApi.class.getDeclaredField("requester");
        field.setAccessible(true);
        return field;
    }

    @Rule
    public final TestRule server = AppHarness.serverRule();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back through port().
        other = Backend.start(0);
        address = "127.0.0.1:" + other.port();
        requester = requesterField().get(null);
    }

    @After
    public void tearDown() throws Exception {
        BaseApi.configure(URI.create("http://127.0.0.1:" + AppHarness.server.port()));
        requesterField().set(null, requester);
        other.stop();
    }

    /** Binds a second after the page opened: the saved history keeps its times to the second. */
    private static AfFragmentActivity bind(AfFragmentActivity activity, String address) throws InterruptedException {
        Thread.sleep(1000);
        type(activity, R.id.service_bind_address, address);
        click(activity, R.id.mine_setup_button);
        return activity;
    }

    @Test
    public void bindsTheAppToAnotherServer() throws InterruptedException {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // The long press starts the bind screen; its recorded intent is replayed into a new
        // AfFragmentActivity, which adds the fragment named in the intent's extras.
        login.findViewById(R.id.login_logo).performLongClick();
        AfFragmentActivity activity = Robolectric.buildActivity(AfFragmentActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        bind(activity, address);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        UserRegistActivity regist = Robolectric.buildActivity(UserRegistActivity.class).setup().get();
        type(regist, R.id.regist_phone, "13800004101");
        click(regist, R.id.regist_verify_get);
        AppHarness.await("code", () -> other.sentCode("13800004101") != null);
        // The verification code request must reach the bound backend and not the harness server,
        // which shows that API calls now go to the new address.
        assertNull(AppHarness.server.sentCode("13800004101"));

        AfFragmentActivity again = AppHarness.open(ServiceBindFragment.class);
        // Reopened, the screen fills the address field with the bound address and lists it as the
        // first history row.
        assertEquals(address, ((TextView) again.findViewById(R.id.service_bind_address)).getText().toString());
        assertEquals(address, historyRow(again, 0));
    }

    @Test
    public void asksBeforeSwitchingAwayFromALogin() throws IOException, InterruptedException {
        // A single space counts as no address, so the bind is refused and the screen stays open.
        assertFalse(bind(AppHarness.open(ServiceBindFragment.class), " ").isFinishing());
        assertEquals("请输入服务器地址", ShadowToast.getTextOfLatestToast());
        AppHarness.registerAndLogin("13800004102", "pw_4102");
        // This bind gives the history list the row that the item clicks below act on.
        bind(AppHarness.open(ServiceBindFragment.class), address);

        AfFragmentActivity activity = AppHarness.open(ServiceBindFragment.class);
        ListView list = fragment(activity).mListView;
        // Clicking a history row while logged in asks for confirmation before switching.
        list.performItemClick(null, 0, 0);
        assertEquals("您已经登陆，切换服务器会自动退出登陆，确定要切换服务器吗？",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        AppHarness.press("取消");
        assertTrue(App.get().j() && !activity.isFinishing());
        list.performItemClick(null, 0, 0);
        // Confirming switches servers, which ends the login and finishes the screen.
        AppHarness.press("切换");
        assertFalse(App.get().j());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anExpiredLoginLogsInAgainOnABoundServer() throws Exception {
        // Binding to the harness server's own address goes through the bind path while requests
        // keep reaching the same backend.
        bind(AppHarness.open(ServiceBindFragment.class), "127.0.0.1:" + AppHarness.server.port());
        AppHarness.registerAndLogin("13800004103", "pw_4103");
        String token = App.get().getLoginUser().Token;
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // Waits for the first load to end so the reload below starts from an idle list.
        AppHarness.await("messages", () -> !messages.loadHelper().isLoading());
        AppHarness.server.expireLogins();
        messages.u(); // loads again, as a pull does, now with the expired login
        // A changed token shows that the app logged in again without the user; the toast is
        // checked after it.
        AppHarness.await("login again", () -> !token.equals(App.get().getLoginUser().Token));
        AppHarness.await("toast", () -> "登录成功...".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static ServiceBindFragment fragment(AfFragmentActivity activity) {
        // The fragment is the one AfFragmentActivity added to the content frame.
        return (ServiceBindFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static String historyRow(AfFragmentActivity activity, int position) {
        ListView list = fragment(activity).mListView;
        // Builds the row view straight from the adapter with no convert view, so the text is read
        // without the list laying out its rows.
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }
}
