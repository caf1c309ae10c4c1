/*
 * Tests the map picker in two modes. In pick mode, opened from the job publishing form, the user
 * drags the map, types an address and confirms. The chosen LatLng goes back in the result under
 * EXTRA_DEPUTY, and the address appears on the form. In view mode a LatLng passed in under the
 * same key is only shown, and without one the screen closes with a toast.
 */
package com.yx.worker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.andframe.feature.AfIntent;
import com.baidu.mapapi.model.LatLng;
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
public class CommonMapActivityTest {

    @Rule
    public final TestRule server = AppHarness.serverRule();

    private static void drag(View map) {
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Sends down, two moves and up, 50 ms apart, each step 60 px right and 40 px down, from
        // (100, 100) to (280, 220).
        for (int i = 0; i < actions.length; i++) {
            map.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 50, actions[i], 100 + i * 60, 100 + i * 40, 0));
        }
        // Idling the main looper runs whatever the gesture queued before the address is confirmed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static LatLng place(AfIntent intent) {
        // Reads the LatLng extra stored under EXTRA_DEPUTY from the wrapped intent.
        return intent.a("EXTRA_DEPUTY", LatLng.class);
    }

    @Test
    public void placeChosenOnTheMapGoesBackWithItsAddress() throws IOException {
        Deal.app("13900003901");
        JobPublishActivity publish = Deal.open(JobPublishActivity.class, new Intent(App.get(), JobPublishActivity.class));
        publish.findViewById(R.id.job_publish_address).performClick();
        CommonMapActivity map = Deal.next(publish, CommonMapActivity.class);
        LatLng start = place(new AfIntent(map.getIntent()));
        EditText address = map.findViewById(R.id.common_map_address);
        // An address of only a space counts as empty and is refused with a toast.
        address.setText(" ");
        map.findViewById(R.id.titlebar_right).performClick();
        assertEquals("请输入地址信息", ShadowToast.getTextOfLatestToast());

        drag(map.findViewById(R.id.common_map_bmapview));
        address.setText("东城区和平里5号");
        Market.clickAgain(map.findViewById(R.id.titlebar_right));
        assertTrue(map.isFinishing());
        LatLng picked = place(new AfIntent(shadowOf(map).getResultIntent()));
        // The returned latitude must differ from the starting one by more than 1e-6, which shows
        // the drag moved the picked point.
        assertNotEquals(start.latitude, picked.latitude, 1e-6);
        Deal.back(map, publish);
        assertTrue(Deal.shown(publish).contains("|东城区和平里5号|"));
    }

    @Test
    public void viewModeShowsTheGivenPlaceAndNeedsOne() {
        AfIntent intent = new AfIntent(App.get(), CommonMapActivity.class);
        // The two-argument form puts the coordinate under EXTRA_DEPUTY, which switches the screen
        // to view mode.
        intent.a("EXTRA_DEPUTY", new LatLng(39.96, 116.40));
        CommonMapActivity view = Robolectric.buildActivity(CommonMapActivity.class, intent).setup().get();
        assertFalse(view.isFinishing());
        // In view mode neither the address input nor the result list is visible.
        assertFalse(view.findViewById(R.id.common_map_address).isShown() || view.findViewById(R.id.common_map_listview).isShown());

        CommonMapActivity none = Robolectric.buildActivity(CommonMapActivity.class,
                new Intent(App.get(), CommonMapActivity.class)).setup().get();
        assertTrue(none.isFinishing());
        assertEquals("缺少坐标参数", ShadowToast.getTextOfLatestToast());
    }
}
