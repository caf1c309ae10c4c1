/*
 * Checks the message list from the receiving side. It expects an unread reservation notice, and
 * tapping it must open ReserveWorkerActivity for that reservation and drop the new mark on screen.
 * The flag on the server must also turn to read, which read() fetches.
 */
package com.yx.worker.activity;

import static com.yx.worker.AppHarness.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.andframe.feature.AfIntent;
import com.yx.worker.AppHarness;
import com.yx.worker.application.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.UncheckedIOException;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Rule
    public final TestRule server = AppHarness.serverRule();

    /**
     * Reads the Readed flag of the user's first message on the server; the IOException is wrapped
     * unchecked so the method can serve as an await condition.
     */
    private static boolean read(Deal.Who me) {
        try {
            return Deal.list(me.token, "Message", "GetPageByUserId", "userId=" + me.id).get(0).getAsJsonObject().get("Readed").getAsBoolean();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void unreadMessageIsMarkedReadAndOpensItsReservation() throws IOException {
        Deal.Who me = Deal.app("13900003801");
        String job = Deal.job(me.token);
        // Another user reserves the job at 180 per day; that reservation is what the list is
        // expected to show from 13900003802.
        String reserve = Market.reserve(Deal.user("13900003802").token, job, 180, "每人每天");
        MessageActivity messages = Deal.open(MessageActivity.class, new Intent(App.get(), MessageActivity.class));
        String shown = Deal.shown(messages);
        // The shown text is expected to hold the row's fields joined by |, with 新 marking it
        // unread.
        assertTrue(shown, shown.contains("工作预约|新|N13900003802预约了您的工作：招木工2人|"));

        Deal.tap(messages, 0);
        Intent opened = shadowOf(messages).getNextStartedActivity();
        assertEquals(ReserveWorkerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(reserve, new AfIntent(opened).a("EXTRA_DATA", String.class));
        // The local mark must be gone right after the tap, while the server flag is awaited since
        // it may lag.
        assertFalse(Deal.shown(messages).contains("|新|"));
        await("read on the server", () -> read(me));
    }
}
