/*
 * Tests the campaign sign-up form. Text items are filled through input dialogs, and the 装修风格
 * options toggle on tap. The first test submits the form, checks the report on the server, and
 * checks that the submitted form ignores further taps. The second checks that required items are
 * asked for in order and that an empty answer is refused. It then checks that a report sent
 * straight to the server opens as a read-only view. The helpers collect the selected option texts,
 * read a row's colour, answer an item's dialog and open the form for campaign-1.
 */
package com.yx.worker.account;

import static com.yx.worker.AppHarness.await;
import static com.yx.worker.AppHarness.call;
import static com.yx.worker.AppHarness.click;
import static com.yx.worker.AppHarness.open;
import static com.yx.worker.AppHarness.root;
import static com.yx.worker.AppHarness.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.yx.worker.AppHarness;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CampaignTestItemFragmentTest {

    @Rule
    public final TestRule server = AppHarness.serverRule();

    /** The texts of the selected views under root. */
    private static String selected(View view) {
        // Visits depth first, parent before children; only selected TextViews add a line, so a
        // selected layout adds nothing itself.
        String out = view.isSelected() && view instanceof TextView ? ((TextView) view).getText() + "\n" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out += selected(((ViewGroup) view).getChildAt(i));
        }
        return out;
    }

    /** The colour the option's row shows. */
    private static int colour(View root, String option) {
        // getCurrent gives the drawable for the view's present state; the cast assumes a plain
        // colour and throws ClassCastException otherwise.
        return ((ColorDrawable) AppHarness.find(root, option).getBackground().getCurrent()).getColor();
    }

    /** Taps the item and answers its input dialog; answers the dialog. */
    private static AlertDialog answer(Activity form, String item, String text) {
        click(root(form), item);
        // The latest alert dialog is the one the tap just opened; its view is the text field.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Returned so the caller can check whether an answer was refused and the dialog stayed
        // open.
        return dialog;
    }

    private static Activity openForm(Object... more) {
        // EXTRA_DATA and campaign-1 come first, then the caller's pairs: openForm("EXTRA_DEPUTY",
        // true) gives four entries.
        Object[] extras = new Object[more.length + 2];
        extras[0] = "EXTRA_DATA";
        extras[1] = "campaign-1";
        System.arraycopy(more, 0, extras, 2, more.length);
        Activity form = open(CampaignTestItemFragment.class, extras);
        // 中式 is the last option, so the items have loaded once it shows.
        await("items", () -> shown(root(form)).contains("中式"));
        return form;
    }

    @Test
    public void signUpWithTextAndOptions() throws Exception {
        String token = AppHarness.registerAndLogin("13900001401", "pw1401");
        Activity form = openForm();
        assertEquals("活动报名\n姓名\n联系电话\n房屋面积\n4\n装修风格\n简约\n北欧\n中式\n提交\n", shown(root(form)));
        answer(form, "姓名", "张三");
        answer(form, "联系电话", "13900001401");
        // Options toggle on their own: 北欧 turns on, and 中式 turns on then off, so only 北欧 stays
        // selected.
        click(root(form), "北欧");
        click(root(form), "中式");
        click(root(form), "中式");
        assertEquals("北欧\n", selected(root(form)));
        // Selected and unselected rows differ in background colour.
        assertNotEquals(colour(root(form), "中式"), colour(root(form), "北欧"));
        click(root(form), "提交");
        // The submit button goes away once the report is accepted.
        await("submitted", () -> !shown(root(form)).contains("提交"));
        assertEquals("活动报名\n姓名\n张三\n联系电话\n13900001401\n房屋面积\n4\n装修风格\n简约\n北欧\n中式\n", shown(root(form)));
        String report = call(token, "Pager", "GetActivityTestItems", "Id=campaign-1").get("data").toString();
        // On the server, the name item holds its value and each option carries its own Selected
        // flag: o-2 on, o-3 off.
        assertEquals(true, report.contains("\"FieldName\":\"Name\",\"Required\":true,\"Value\":\"张三\"")
                && report.contains("{\"Id\":\"o-2\",\"Name\":\"北欧\",\"Selected\":true}")
                && report.contains("{\"Id\":\"o-3\",\"Name\":\"中式\",\"Selected\":false}"));

        // After submitting, taps change no option and open no dialog; the latest dialog is still
        // the earlier, closed one.
        click(root(form), "简约");
        click(root(form), "房屋面积");
        assertEquals("北欧\n", selected(root(form)));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void requiredItemsFirstThenReadOnlyView() throws Exception {
        String token = AppHarness.registerAndLogin("13900001402", "pw1402");
        Activity form = openForm();
        click(root(form), "提交");
        // Submitting checks the required items in order; the name comes first.
        assertEquals("请先填写姓名", ShadowToast.getTextOfLatestToast());
        // An empty answer keeps the dialog open and shows a second, different toast.
        assertEquals(true, answer(form, "姓名", "").isShowing());
        assertEquals("请先输入姓名", ShadowToast.getTextOfLatestToast());
        answer(form, "姓名", "李四");
        click(root(form), "提交");
        // With the name filled in, the phone is the next required item.
        assertEquals("请先填写联系电话", ShadowToast.getTextOfLatestToast());

        // Stores a report with options o-1 and o-3 directly through the server API.
        call(token, "Pager", "SubmitTestReport", "ActivityId=campaign-1&TestResult=o-1,o-3&Name=王五&Phone=13900001402");
        // Deputy true opens the stored report for viewing.
        Activity view = openForm("EXTRA_DEPUTY", true);
        assertEquals("活动报名\n姓名\n王五\n联系电话\n13900001402\n房屋面积\n4\n装修风格\n简约\n北欧\n中式\n", shown(root(view)));
        // 简约 and 中式 match o-1 and o-3 of the stored report.
        assertEquals("简约\n中式\n", selected(root(view)));
        click(root(view), "北欧");
        click(root(view), "姓名");
        assertEquals("简约\n中式\n", selected(root(view)));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
