/*
 * Starts at the home screen, taps 活动 and checks the campaign list's single row in full: title,
 * summary, date span, place and status. It then taps the row and checks that the campaign's
 * article page opens with its 我要报名 and 我的报名 buttons.
 */
package com.yx.worker.account;

import static com.yx.worker.AppHarness.await;
import static com.yx.worker.AppHarness.click;
import static com.yx.worker.AppHarness.follow;
import static com.yx.worker.AppHarness.root;
import static com.yx.worker.AppHarness.shown;
import static com.yx.worker.finder.HomeFragmentTest.pageLoaded;
import static org.junit.Assert.assertEquals;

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
public class CampaignListFragmentTest {

    @Rule
    public final TestRule server = AppHarness.serverRule();

    @Test
    public void campaignsListedAndOpenTheirArticle() throws Exception {
        Activity main = Robolectric.buildActivity(IndexMainActivity.class).setup().get();
        View home = root(main);
        await("home", () -> shown(home).contains("活动"));
        click(home, "活动");
        Activity list = follow(main);
        View campaigns = root(list);
        await("campaigns", () -> shown(campaigns).contains("免费量房活动"));
        // Compared whole, so an extra field or row fails the test.
        assertEquals("活动\n免费量房活动\n报名即可预约免费上门量房。\n2017-03-10 ~ 2030-12-31\n市民中心一楼\n进行中\n", shown(campaigns));
        click(campaigns, "免费量房活动");
        // follow returns the activity the tap started, here the article page.
        assertEquals("最新活动\n我要报名\n我的报名\n", pageLoaded(follow(list), "我要报名"));
    }
}
