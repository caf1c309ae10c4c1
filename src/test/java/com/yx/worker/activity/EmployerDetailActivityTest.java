/*
 * Follows an invitation the app user receives through to the inviting employer's profile and
 * comments. Another employer and worker first complete a deal, and the worker evaluates that
 * employer on the server. The employer then posts a new job and invites the app user to it. The
 * test opens the invitation, taps through to EmployerDetailActivity and from there to
 * EmployerCommentsActivity, checking texts and the score on each.
 */
package com.yx.worker.activity;

import static com.yx.worker.AppHarness.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.andframe.feature.AfIntent;
import com.yx.worker.AppHarness;
import com.yx.worker.R;
import com.yx.worker.application.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class EmployerDetailActivityTest {

    @Rule
    public final TestRule server = AppHarness.serverRule();

    @Test
    public void invitingEmployersProfileAndComments() throws IOException {
        Deal.Who me = Deal.app("13900003501");
        Deal past = new Deal(Deal.user("13900003502"), Deal.user("13900003503"));
        // The worker rates the employer 5, 4 and 3, whose mean, 4.0, is the value both score
        // panels are expected to show.
        call(past.worker.token, "OrderEvaluate", "Save", "userId=" + past.employer.id + "&OrderId=" + past.order
                + "&EvaluateEmployer=结账快&EmployerMannerScore=5&EmployerCheckoutScore=4&JobScore=3");
        // With this job the employer has two, the Deal's and this one.
        String job = Deal.job(past.employer.token);
        String reserve = Market.invite(past.employer.token, me.id, job);
        AfIntent intent = new AfIntent(App.get(), ReserveEmployerActivity.class);
        intent.a("EXTRA_DATA", (Object) reserve);
        ReserveEmployerActivity invitation = Deal.open(ReserveEmployerActivity.class, intent);
        // Tapping the employer block must start EmployerDetailActivity; Deal.next asserts that and
        // opens it with the started intent.
        invitation.findViewById(R.id.reserve_employer_lyt).performClick();

        EmployerDetailActivity employer = Deal.next(invitation, EmployerDetailActivity.class);
        String shown = Deal.shown(employer);
        assertTrue(shown, shown.contains("|N13900003502|") && shown.contains("|2次|") && shown.contains("|13900003502|"));
        assertEquals("4.0", Market.label(employer, R.id.evaluatepanel_total_num));
        // The title button must lead to the comments screen, where the worker's nickname is
        // followed by the evaluation text.
        employer.findViewById(R.id.title_button).performClick();
        EmployerCommentsActivity comments = Deal.next(employer, EmployerCommentsActivity.class);
        assertTrue(Deal.shown(comments).contains("N13900003503|结账快|"));
        assertEquals("4.0", Market.label(comments, R.id.evaluatepanel_total_num));
    }
}
