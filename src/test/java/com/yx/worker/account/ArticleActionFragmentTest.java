/*
 * Checks the buttons of a campaign article. Without login, 我要报名 leads to the login screen. After
 * login, it starts the CampaignTestItemFragment form for campaign-1 in edit mode (deputy false).
 * 我的报名 starts a form for the same id with deputy true, which CampaignTestItemFragmentTest shows as
 * a read-only view.
 */
package com.yx.worker.account;

import static com.yx.worker.AppHarness.click;
import static com.yx.worker.AppHarness.open;
import static com.yx.worker.AppHarness.root;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.andframe.api.pager.AfPager;
import com.andframe.feature.AfIntent;
import com.yx.worker.AppHarness;
import com.yx.worker.activity.UserLoginActivity;
import com.yx.worker.finder.HomeFragmentTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArticleActionFragmentTest {

    @Rule
    public final TestRule server = AppHarness.serverRule();

    @Test
    public void campaignActionsNeedLoginThenOpenTheForm() throws Exception {
        // The extras go in as name, value pairs; the article carries a-campaign-1 as its data.
        Activity article = open(ArticleActionFragment.class, "EXTRA_DATA", "a-campaign-1", "EXTRA_DEPUTY", "最新活动");
        // pageLoaded returns the page's texts, compared whole here.
        assertEquals("最新活动\n我要报名\n我的报名\n", HomeFragmentTest.pageLoaded(article, "我的报名"));
        click(root(article), "我要报名");
        // With nobody logged in, the tap starts the login activity instead of the form.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());

        AppHarness.registerAndLogin("13900000901", "pw901");
        click(root(article), "我要报名");
        // AfIntent wraps the started intent so extras can be read with a default.
        AfIntent form = new AfIntent(shadowOf(article).getNextStartedActivity());
        assertEquals(CampaignTestItemFragment.class.getName(), form.getStringExtra(AfPager.EXTRA_FRAGMENT));
        // The form gets campaign-1, not the article's a-campaign-1.
        assertEquals("campaign-1", form.a("EXTRA_DATA", ""));
        assertEquals(false, form.a("EXTRA_DEPUTY", false));
        click(root(article), "我的报名");
        Intent view = shadowOf(article).getNextStartedActivity();
        assertEquals("campaign-1", new AfIntent(view).a("EXTRA_DATA", ""));
        // The same campaign opens again, this time with deputy true.
        assertEquals(true, new AfIntent(view).a("EXTRA_DEPUTY", false));
    }
}
