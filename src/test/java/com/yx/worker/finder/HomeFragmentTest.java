/*
 * Robolectric tests of the home screen's news, banner and company-intro entries. pageLoaded tells
 * the article's WebView client that its page finished loading and waits for the expected text,
 * since the WebView in these tests does not complete a load by itself. The tests check the URL
 * each article loads from the harness server, the texts shown, the dialer intent from the company
 * intro and which web address each banner opens. The last test restarts the server with a
 * rewritten fixture so that a banner carries an https address.
 */
package com.yx.worker.finder;

import static com.yx.worker.AppHarness.await;
import static com.yx.worker.AppHarness.click;
import static com.yx.worker.AppHarness.follow;
import static com.yx.worker.AppHarness.root;
import static com.yx.worker.AppHarness.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.andframe.api.pager.AfPager;
import com.andframe.impl.Binder;
import com.yx.worker.AppHarness;
import com.yx.worker.account.WebViewFragment;
import com.yx.worker.activity.IndexMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Rule
    public final TestRule server = AppHarness.serverRule();

    /** The article's WebView reports its page finished to the page's own client, as a device's does; answers the texts then shown. */
    public static String pageLoaded(Activity article, String expected) {
        await(expected, () -> {
            WebView web = Binder.find(root(article), WebView.class);
            // Called on every poll, so the screen gets the finish signal however late its client
            // or URL is set up.
            shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
            return shown(root(article)).contains(expected);
        });
        return shown(root(article));
    }

    @Test
    public void readArticleAndCallFromCompanyIntro() throws Exception {
        Activity main = Robolectric.buildActivity(IndexMainActivity.class).setup().get();
        // Waits for the news list, whose rows carry a date and a source.
        await("home", () -> shown(root(main)).contains("2017-03-05  本站"));
        assertTrue(shown(root(main)).contains("免费量房活动\n"));
        // Restricting the click to the viewPager picks the news headline there and not another
        // view with the same text.
        click(root(main).findViewById(com.yx.worker.R.id.viewPager), "春季用工高峰到来");
        Activity article = follow(main);
        WebView web = Binder.find(root(article), WebView.class);
        // Article URLs are built from the harness server's port and the article id.
        assertEquals("http://127.0.0.1:" + AppHarness.server.port() + "/Article?Id=a-news-1", shadowOf(web).getLastLoadedUrl());
        assertEquals("行业资讯\n", pageLoaded(article, "行业资讯"));

        // The first ImageButton on the home screen opens the company intro.
        Binder.find(root(main), ImageButton.class).performClick();
        Activity intro = follow(main);
        assertEquals("公司简介\n联系我们\n", pageLoaded(intro, "联系我们"));
        click(root(intro), "联系我们");
        Intent call = shadowOf(intro).getNextStartedActivity();
        // 联系我们 starts an intent with a tel: address.
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void bannerWithAWebAddressOpensThatPage() throws Exception {
        Activity main = Robolectric.buildActivity(IndexMainActivity.class).setup().get();
        await("home", () -> shown(root(main)).contains("免费量房活动"));
        click(root(main), "免费量房活动");
        Activity page = follow(main);
        assertEquals(WebViewFragment.class.getName(), page.getIntent().getStringExtra(AfPager.EXTRA_FRAGMENT));
        assertEquals("http://127.0.0.1:" + AppHarness.server.port() + "/Article?Id=a-campaign-1",
                shadowOf(Binder.find(root(page), WebView.class)).getLastLoadedUrl());
    }

    @Test
    public void bannerWithASecureWebAddressOpensThatPage() throws Exception {
        // Replaces the banner's ${base} address in the served text with an https one before the
        // home screen loads.
        AppHarness.restartServer(text -> text.replace("\"${base}/Article?Id=a-campaign-1\"", "\"https://127.0.0.1/Article?Id=a-campaign-1\""));
        Activity main = Robolectric.buildActivity(IndexMainActivity.class).setup().get();
        await("home", () -> shown(root(main)).contains("免费量房活动"));
        click(root(main), "免费量房活动");
        Activity page = follow(main);
        assertEquals(WebViewFragment.class.getName(), page.getIntent().getStringExtra(AfPager.EXTRA_FRAGMENT));
        // The https address is expected to reach the WebView unchanged.
        assertEquals("https://127.0.0.1/Article?Id=a-campaign-1", shadowOf(Binder.find(root(page), WebView.class)).getLastLoadedUrl());
    }
}
