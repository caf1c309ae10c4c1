/*
 * Tests the contacts list of people the app user has had orders with, and the detail screen
 * reached from it. Two Deals pair the same account with two others. One of them begins
 * construction and saves a service, so its row reads busy and its detail lists the service; the
 * other stays idle. The test reads the list, rebinds a row with a null status, then opens the busy
 * contact and checks its phone and service actions.
 */
package com.yx.worker.activity;

import static com.yx.worker.AppHarness.await;
import static com.yx.worker.AppHarness.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.andframe.feature.AfIntent;
import com.yx.worker.AppHarness;
import com.yx.worker.R;
import com.yx.worker.application.App;
import com.yx.worker.model.entity.FindService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {

    @Rule
    public final TestRule server = AppHarness.serverRule();

    @Test
    public void peopleIWorkedWithTheirStateServicesAndNumber() throws IOException {
        Deal.Who me = Deal.app("13900003701");
        Deal busy = new Deal(me, Deal.user("13900003702"));
        // Beginning construction is what makes this contact show 忙碌, while the other shows 空闲.
        call(busy.worker.token, "WorkTrack", "BeginConstruction", "OrderId=" + busy.order);
        // Saving returns the new service's id in data, which is later compared with the id handed
        // to the worker detail screen.
        String service = call(busy.worker.token, "Service", "Save", "ProfessionId=010-050&Price=260&PriceUnit=每人每天&Description=刷墙")
                .get("data").getAsString();
        new Deal(me, Deal.user("13900003703"));
        ContactsActivity contacts = Deal.open(ContactsActivity.class, new Intent(App.get(), ContactsActivity.class));
        String shown = Deal.shown(contacts);
        assertTrue(shown, shown.contains("N13900003703|13900003703|") && shown.contains("|空闲|拨打|"));
        assertTrue(shown, shown.contains("N13900003702|13900003702|") && shown.contains("|忙碌|拨打|"));
        // The list fits on one page, and the test waits for the tabs built from it, which count
        // both contacts in total and under 木工.
        await("tabs of a list shorter than a page", () -> Deal.shown(contacts).contains("全部(2)|木工(2)|"));
        // The busy contact's row, bound again to a contact without a status, shows no status.
        AbsListView list = (AbsListView) contacts.loadHelper().viewer().b();
        View row = contacts.mAdapter.getView(1, null, list);
        contacts.mAdapter.get(0).Status = null;
        assertEquals("", ((TextView) contacts.mAdapter.getView(0, row, list).findViewById(R.id.contacts_status)).getText().toString());

        // Row 1 is the busy contact, as the detail check of busy.worker.id confirms.
        Deal.tap(contacts, 1);
        ContactsDetailActivity detail = Deal.next(contacts, ContactsDetailActivity.class);
        shown = Deal.shown(detail);
        assertTrue(shown, shown.contains("Id:" + busy.worker.id + "|N13900003702|") && shown.contains("|油漆|260元每人每天|"));
        detail.findViewById(R.id.contacts_detail_phone).performClick();
        // The phone button starts a dial intent with a tel: URI for the contact's number.
        assertEquals("tel:13900003702", shadowOf(detail).getNextStartedActivity().getDataString());

        ((AbsListView) detail.findViewById(R.id.contacts_detail_service_list)).performItemClick(null, 0, 0);
        // Clicking the first service starts WorkerDetailActivity, with that service passed as
        // EXTRA_DATA carrying the saved id.
        Intent worker = shadowOf(detail).getNextStartedActivity();
        assertEquals(WorkerDetailActivity.class.getName(), worker.getComponent().getClassName());
        assertEquals(service, new AfIntent(worker).a("EXTRA_DATA", FindService.class).Id);
    }
}
