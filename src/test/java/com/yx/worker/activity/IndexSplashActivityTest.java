/*
 * Two tests of the app's start. One checks the main screen's bottom tabs and home items after
 * StartApp.launch, with no dialog showing. The other rewrites the server's serviceVersion before a
 * restart and expects the update dialog.
 */
package com.yx.worker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.yx.worker.AppHarness;
import com.yx.worker.StartApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

/** The start job, as the start command runs it: the launcher's intro pages lead to the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartApp.SCREEN)
public class IndexSplashActivityTest {

    @Rule
    public final TestRule server = AppHarness.serverRule();

    @Test
    public void startReachesTheMainScreenWithTheHomeContent() throws Exception {
        Activity screen = StartApp.launch();

        assertEquals(IndexMainActivity.class, screen.getClass());
        List<String> texts = StartApp.texts(screen);
        // The last three texts found on screen must be the bottom tabs, in this order.
        assertEquals(Arrays.asList("首页", "装修", "我的"), texts.subList(texts.size() - 3, texts.size()));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("行业资讯", "用工指南", "工地安全须知")));
        // No alert dialog may show, since no update is offered.
        assertNull("the seed's version is the app's own", ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void startOffersAHigherVersionOfTheServer() throws Exception {
        // restartServer is given a function over the server's text; the regex replaces the first
        // serviceVersion value, whatever it is, with 1.0.10, which the dialog title must name.
        AppHarness.restartServer(text -> text.replaceFirst("\"serviceVersion\": \"[^\"]*\"", "\"serviceVersion\": \"1.0.10\""));

        StartApp.launch();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no update offered", dialog);
        assertEquals("发现新版本 1.0.10", shadowOf(dialog).getTitle().toString());
    }
}
