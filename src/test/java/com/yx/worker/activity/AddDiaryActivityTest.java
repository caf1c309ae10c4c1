/*
 * Tests posting a work diary entry with pictures for an order. A Deal sets up two parties with an
 * order, and the diary list is reached from the order screen. From there the add page is opened,
 * pictures are picked and the entry is submitted. Picture files are written into the app's
 * external Pictures folder for the picker to list. Results are checked on the add page, in the
 * server's WorkNote list for the order, and in the diary list after going back. The second test
 * deletes a picked file before submitting to force one upload to fail, then retries.
 */
package com.yx.worker.activity;

import static com.yx.worker.AppHarness.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.yx.worker.AppHarness;
import com.yx.worker.R;
import com.yx.worker.application.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AddDiaryActivityTest {

    @Rule
    public final TestRule server = AppHarness.serverRule();

    /** Small picture files in the folder the image picker shows. */
    private static File[] pictures(String... names) throws IOException {
        File[] files = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            files[i] = new File(App.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES), names[i]);
            // Each file gets a few fixed header bytes followed by its loop index, so no two files
            // have the same content.
            Files.write(files[i].toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', (byte) i});
        }
        return files;
    }

    /** The worker's diary of the order, from the order screen. */
    private static WorkDiaryActivity diary() {
        // Reuses WorkDetailActivityTest.fromRecords to reach the order screen; the no-diary entry
        // opens the diary list.
        WorkDetailActivity order = WorkDetailActivityTest.fromRecords();
        order.findViewById(R.id.work_detail_nodiary).performClick();
        return Deal.next(order, WorkDiaryActivity.class);
    }

    private static void pick(AddDiaryActivity page) {
        page.findViewById(R.id.msi_image_add).performClick();
        // Opens the picker and goes straight back to the add page, which then shows the files from
        // the Pictures folder.
        Deal.back(Deal.next(page, ImageGridActivity.class), page);
    }

    private static int images(AddDiaryActivity page) {
        int shown = 0;
        // Counts how many of the four image slots are visible, so the result is at most 4.
        for (int id : new int[]{R.id.msi_image_lyt_1, R.id.msi_image_lyt_2, R.id.msi_image_lyt_3, R.id.msi_image_lyt_4}) {
            shown += page.findViewById(id).isShown() ? 1 : 0;
        }
        return shown;
    }

    private static JsonObject note(Deal d) throws IOException {
        // Reads the first note of the order from the server's paged WorkNote list, using the token
        // of the Deal's worker.
        return Deal.list(d.worker.token, "WorkNote", "GetPageByOrderId", "orderId=" + d.order).get(0).getAsJsonObject();
    }

    @Test
    public void diaryWithPicturesIsPostedToTheOrder() throws IOException {
        Deal d = new Deal(Deal.user("13900003101"), Deal.app("13900003102"));
        pictures("a.png", "b.png");
        WorkDiaryActivity diary = diary();
        diary.findViewById(R.id.diary_publish).performClick();
        AddDiaryActivity page = Deal.next(diary, AddDiaryActivity.class);
        pick(page);
        assertEquals(2, images(page));

        page.findViewById(R.id.btn_submit).performClick();
        // Submitting with no text shows a toast naming the missing diary content, and nothing is
        // posted.
        assertEquals("日记内容", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.hire_diary_add_value)).setText("地面找平完成");
        Market.clickAgain(page.findViewById(R.id.btn_submit));
        await("upload", page::isFinishing);
        // On success a toast reports the upload, and the server's note has the text and both
        // images.
        assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());
        JsonObject note = note(d);
        assertEquals("地面找平完成", note.get("Content").getAsString());
        assertEquals(2, note.getAsJsonArray("Images").size());

        Deal.back(page, diary);
        // After going back, the first diary entry holds both images, and its row shows the default
        // name of the second account followed by the text.
        assertEquals(2, diary.mAdapter.get(0).Images.size());
        assertTrue(Deal.shown(diary).contains("N13900003102|地面找平完成|"));
    }

    @Test
    public void atMostFourPicturesAndFailedUploadsAreRetried() throws IOException {
        Deal d = new Deal(Deal.user("13900003103"), Deal.app("13900003104"));
        // Five files are written, but only four of them end up in slots.
        File[] files = pictures("a.png", "b.png", "c.png", "d.png", "e.png");
        WorkDiaryActivity diary = diary();
        diary.findViewById(R.id.diary_publish).performClick();
        AddDiaryActivity page = Deal.next(diary, AddDiaryActivity.class);
        pick(page);
        assertEquals(4, images(page));
        // With all four slots full, another tap on add is refused with a toast.
        Market.clickAgain(page.findViewById(R.id.msi_image_add));
        assertEquals("暂时只支持添加4张照片", ShadowToast.getTextOfLatestToast());

        // Deleting a file after it was picked makes its upload fail on submit. The note is still
        // saved with the other three images, and a dialog reports one failed upload.
        assertTrue(files[1].delete());
        ((EditText) page.findViewById(R.id.hire_diary_add_value)).setText("少了一张");
        page.findViewById(R.id.btn_submit).performClick();
        await("failure", () -> Deal.shown(ShadowAlertDialog.getLatestAlertDialog()).contains("有1张图片上传失败"));
        assertEquals(3, note(d).getAsJsonArray("Images").size());

        // Writing the file back lets the retry upload it; the note then has four images and the
        // page finishes.
        pictures("b.png");
        AppHarness.press("重试");
        await("retry", page::isFinishing);
        assertEquals(4, note(d).getAsJsonArray("Images").size());
        Deal.back(page, diary);
        assertEquals(4, diary.mAdapter.get(0).Images.size());
    }
}
