/*
 * Robolectric test of the decoration and strategy sections of the home screen in
 * IndexMainActivity. It taps through tabs and items by their text, uses follow to get each
 * activity started next, and uses HomeFragmentTest.pageLoaded to finish the article WebView's load
 * and read the texts then shown. Each article is expected to show only its title bar texts.
 */
package com.yx.worker.finder;

import static com.yx.worker.AppHarness.await;
import static com.yx.worker.AppHarness.click;
import static com.yx.worker.AppHarness.follow;
import static com.yx.worker.AppHarness.root;
import static com.yx.worker.AppHarness.shown;
import static com.yx.worker.finder.HomeFragmentTest.pageLoaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.yx.worker.AppHarness;
import com.yx.worker.activity.IndexMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FinderHomeFragmentTest {

    @Rule
    public final TestRule server = AppHarness.serverRule();

    @Test
    public void casesLikesAndStrategiesOpenTheirArticles() throws Exception {
        Activity main = Robolectric.buildActivity(IndexMainActivity.class).setup().get();
        View home = root(main);
        click(home, "装修");
        // The decoration tab loads asynchronously, so the test waits for the cases, the photo and
        // the strategy line to appear in order.
        await("decoration", () -> shown(home).contains("一百二十平米三居室\n八十平米两居室\n明亮的客厅\n装修美图\n浅色墙面配木地板。\n"));
        click(home, "八十平米两居室");
        // Opening a case shows its title and a 预约量房 entry.
        assertEquals("装修案例\n预约量房\n", pageLoaded(follow(main), "预约量房"));
        click(home, "明亮的客厅");
        assertEquals("装修美图\n", pageLoaded(follow(main), "装修美图"));

        click(home, "攻略");
        // Strategies open as a separate list activity, not inside the home screen.
        Activity list = follow(main);
        await("strategies", () -> shown(root(list)).contains("水电改造要点"));
        assertTrue(shown(root(list)).startsWith("装修攻略\n"));
        click(root(list), "水电改造要点");
        assertEquals("装修攻略\n", pageLoaded(follow(list), "装修攻略"));
    }
}
