/*
 * Each test starts the test server and records App.get(); teardown logs out every App recorded,
 * including those created by restart, and then stops the server. restart makes a second App over
 * the same base context and calls onCreate, the way a new process would. The tests drive a flow
 * through AppHarness calls and then poll the app's state, MessageCenter, notifications, the
 * server's track records or the log. The track-round test also touches WorkTrackManager's static
 * handler and order list, so it removes its order again.
 */
package com.yx.worker.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.andframe.exception.AfExceptionHandler;
import com.google.gson.JsonElement;
import com.yx.worker.AppHarness;
import com.yx.worker.activity.AppAboutActivity;
import com.yx.worker.model.JobOrder;
import com.yx.worker.model.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The application's background jobs: auto-login at start, message sync, work-track upload, error reports. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    /**
     * Every App instance a test brings up, so that tearDown can log each one out.
     */
    private final List<App> apps = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
        apps.add(App.get());
    }

    @After
    public void tearDown() {
        apps.forEach(App::logout);
        AppHarness.stopServer();
    }

    /** A new process: Android creates the manifest's Application afresh and calls its onCreate. */
    private App restart() throws Exception {
        // newApplication attaches the base context but does not call onCreate, hence the explicit
        // call that follows.
        App app = (App) Instrumentation.newApplication(App.class, RuntimeEnvironment.getApplication().getBaseContext());
        app.onCreate();
        apps.add(app);
        return app;
    }

    @Test
    public void savedLoginLogsInAgainAtStartUnlessThePasswordIsWrong() throws Exception {
        AppHarness.registerAndLogin("13700000001", "secret1");
        String token = App.get().getLoginUser().Token;

        App restarted = restart();
        // The restarted app should sign in from the saved login without any input.
        AppHarness.await("auto-login", restarted::j);
        assertEquals("13700000001", restarted.getLoginUser().Mobile);

        // Changes the password on the server with the old token, so the saved secret1 no longer
        // matches.
        AppHarness.call(token, "User", "ResetPassword", "oldpwd=secret1&newpwd=secret2");
        App again = restart();
        // With the stale password, j must not become true within the 2000 ms given to happens.
        assertFalse(AppHarness.happens(2000, again::j));
    }

    @Test
    public void messageForTheUserReachesMessageCenterAndANotification() throws Exception {
        MessageCenter.clearMessages(); // as in a new process: no batch of an earlier test's user
        AppHarness.registerAndLogin("13700000002", "secret");
        String job = publishJob(App.get().getLoginUser().Token);
        // A second user, acting as worker, reserves the employer's job; that reservation gives the
        // employer a message.
        AppHarness.call(AppHarness.register("13700000003", "secret"), "JobReserve", "ReserviceByWorker",
                "jobId=" + job + "&price=150&priceUnit=元/天");

        AppHarness.await("message", () -> MessageCenter.getMessages() != null);
        Message message = MessageCenter.getMessages().get(0);
        assertEquals(3, message.Type);
        NotificationManager manager = (NotificationManager) App.get().getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification posted is expected to show the same text as the first synced
        // message.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(message.Content, shadowOf(notification).getContentText());
    }

    @Test
    public void workerWithAStartedOrderUploadsATrackingPoint() throws Exception {
        String employer = AppHarness.register("13700000004", "secret");
        String worker = AppHarness.register("13700000005", "secret");
        String job = publishJob(employer);
        // The worker reserves the job; the reply's data carries the reservation id that the
        // employer accepts next.
        JsonElement reserve = AppHarness.call(worker, "JobReserve", "ReserviceByWorker",
                "jobId=" + job + "&price=150&priceUnit=元/天").get("data");
        String order = AppHarness.call(employer, "JobReserve", "DealWidthByEmployerIdAndServiceId",
                "reserveId=" + reserve.getAsJsonObject().get("Id").getAsString() + "&accept=true")
                .getAsJsonObject("data").get("Id").getAsString();
        // The worker starts construction on the order, which gives the worker a started order.
        AppHarness.call(worker, "WorkTrack", "BeginConstruction", "OrderId=" + order + "&Type=4");

        // Logs the app in as that worker, so the app's track upload runs for them.
        AppHarness.login("13700000005", "secret");

        String tracks = "jobId=" + job + "&workerId=" + App.get().getLoginUser().Id;
        // Polls the worker's track records until the server holds one of Type 128; IOException is
        // wrapped because the lambda cannot throw it.
        AppHarness.await("track", () -> {
            try {
                return AppHarness.call(worker, "WorkTrack", "GetAllRecordByJobIdAndWorkerId", tracks).toString().contains("\"Type\":128");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    @Test
    public void trackRoundWhoseUploadsAllFailIsNotTakenAsSent() throws Exception {
        AppHarness.registerAndLogin("13700000006", "secret");
        CountDownLatch loaded = new CountDownLatch(1); // the login's load and first round have run
        // The nested post queues the countdown behind whatever the outer runnable finds queued
        // when it runs, so the latch also waits for work queued by earlier items, not only for
        // items present now.
        WorkTrackManager.workerHandler.post(() -> WorkTrackManager.workerHandler.post(loaded::countDown));
        assertTrue(loaded.await(15, TimeUnit.SECONDS));
        JobOrder order = new JobOrder();
        order.Id = "started";
        // A fake started order gives the round something to upload.
        WorkTrackManager.addOrder(order);
        AppHarness.stopServer(); // a network outage
        WorkTrackManager.UploadTrackTask round = new WorkTrackManager.UploadTrackTask(App.get().getLoginUser());
        // Runs the round on the test thread, so it has finished before the assertion.
        round.run();
        // Removes the fake order so that WorkTrackManager's shared list does not carry it into
        // other tests.
        WorkTrackManager.removeOrder(order.Id);
        assertTrue(round.l());
    }

    @Test
    public void reportedErrorIsLoggedWithTheNoteAndNotShownOutsideDebug() {
        // Puts an activity on screen, so that any dialog the handler showed would be recorded.
        Robolectric.buildActivity(AppAboutActivity.class).setup();
        AfExceptionHandler.c(new IllegalStateException("坏了"), "BackgroundJobsTest");
        // Lets main-looper work posted by the handler run before the log and dialogs are
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        // The first log entry under the tag passed to c is expected to hold the message and end
        // with the fixed note.
        String logged = ShadowLog.getLogsForTag("BackgroundJobsTest").get(0).msg;
        assertTrue(logged.contains("坏了") && logged.endsWith("请截图发给相关开发人员"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private static String publishJob(String token) throws Exception {
        // Saves a one-worker 010-010 job and answers the id that the server returns as data.
        return AppHarness.call(token, "Job", "Save", "ProfessionId=010-010&Price=150&PriceUnit=元/天&WorkerCount=1"
                + "&WorkPlace=工地&Description=砌墙").get("data").getAsString();
    }
}
