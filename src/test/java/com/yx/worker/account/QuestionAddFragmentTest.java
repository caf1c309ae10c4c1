/*
 * Tests asking a question with pictures. pictures seeds image files for the picker, and addImages
 * passes the picker's result back to the page. The first test posts a question with one image and
 * checks the server and the list. The second checks that login and text are required, and that at
 * most four images are taken. The third makes two of three uploads fail, retries once, then
 * cancels and expects every uploaded image gone.
 */
package com.yx.worker.account;

import static com.yx.worker.AppHarness.await;
import static com.yx.worker.AppHarness.click;
import static com.yx.worker.AppHarness.follow;
import static com.yx.worker.AppHarness.open;
import static com.yx.worker.AppHarness.root;
import static com.yx.worker.AppHarness.shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.yx.worker.AppHarness;
import com.yx.worker.R;
import com.yx.worker.activity.IndexMainActivity;
import com.yx.worker.activity.UserLoginActivity;
import com.yx.worker.application.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

@RunWith(RobolectricTestRunner.class)
public class QuestionAddFragmentTest {

    @Rule
    public final TestRule server = AppHarness.serverRule();

    /** Puts that many small pictures in the app's Pictures folder, where the picker finds them. */
    static void pictures(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            // Files are named p0.png, p1.png and so on, so tests can delete or recreate a given
            // one.
            AppHarness.picture("p" + i + ".png");
        }
    }

    /** Taps 添加图片, lets the picker answer and hands its result back to the page. */
    static void addImages(Activity page) {
        click(root(page), "添加图片");
        // The picker is left untouched; in these tests every seeded picture ends up on the page,
        // up to four.
        AppHarness.resultOf(page, ImageGridActivity.class, picker -> { });
    }

    @Test
    public void askWithAnImage() throws Exception {
        pictures(1);
        String token = AppHarness.registerAndLogin("13900001501", "pw1501");
        Activity main = Robolectric.buildActivity(IndexMainActivity.class).setup().get();
        await("home", () -> shown(root(main)).contains("问答"));
        click(root(main), "问答");
        Activity list = follow(main);
        click(root(list), "提问");
        Activity add = follow(list);
        ((EditText) add.findViewById(R.id.fqa_detail)).setText("墙面开裂怎么修？");
        addImages(add);
        // One 删除 per image, then the 添加图片 button.
        assertEquals("提问\n提交\n墙面开裂怎么修？\n删除\n添加图片\n提交\n", shown(root(add)));
        click(root(add), "提交");
        await("posted", add::isFinishing);
        // The upload toast shows and the page closes once the question is posted.
        assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());

        JsonObject question = QuestionDetailFragmentTest.question();
        assertEquals("墙面开裂怎么修？", question.get("Content").getAsString());
        assertEquals(1, question.getAsJsonArray("Images").size());
        // The asker's name is N followed by the mobile number.
        assertEquals("N13900001501", question.get("Name").getAsString());
        await("list", () -> shown(root(list)).contains("墙面开裂怎么修？"));
    }

    @Test
    public void askingNeedsLoginContentAndAtMostFourImages() throws Exception {
        Activity login = open(QuestionAddFragment.class);
        // Without login, opening the page starts the login screen.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        pictures(5);
        AppHarness.registerAndLogin("13900001502", "pw1502");
        Activity add = open(QuestionAddFragment.class);
        click(root(add), "提交");
        // Empty text is refused before any image is uploaded.
        assertEquals("请完善信息：内容未填写", ShadowToast.getTextOfLatestToast());
        addImages(add);
        // Five pictures are seeded but only four images are taken.
        assertEquals("提问\n提交\n删除\n删除\n删除\n删除\n添加图片\n提交\n", shown(root(add)));
        click(root(add), "添加图片");
        // At four images, tapping 添加图片 only shows the limit toast.
        assertEquals("暂时只支持添加4张照片", ShadowToast.getTextOfLatestToast());
        // Removes one image, leaving three, and the add button stays.
        add.findViewById(R.id.msi_image_bt_2).performClick();
        assertEquals("提问\n提交\n删除\n删除\n删除\n添加图片\n提交\n", shown(root(add)));
    }

    @Test
    public void cancellingAfterARetryDeletesTheImagesOfBothRounds() throws Exception {
        pictures(3);
        AppHarness.registerAndLogin("13900001504", "pw1504");
        Activity add = open(QuestionAddFragment.class);
        ((EditText) add.findViewById(R.id.fqa_detail)).setText("门锁坏了");
        addImages(add);
        File pictures = App.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Deleting two picked files after picking makes their uploads fail, while p0 still
        // uploads.
        new File(pictures, "p1.png").delete();
        new File(pictures, "p2.png").delete();
        click(root(add), "提交");
        // Checks for null first, since no dialog exists before the upload finishes.
        await("failed upload", () -> ShadowAlertDialog.getLatestAlertDialog() != null && String.valueOf(shadowOf(
                ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("有2张图片上传失败"));
        // The question is already stored, with the one image that uploaded.
        assertEquals(1, questionImages());
        // Recreating p1 lets the retry upload it, while p2 still fails: two images and one
        // failure.
        AppHarness.picture("p1.png");
        AppHarness.press("重试");
        await("failed retry", () -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog())
                .getMessage()).startsWith("有1张图片上传失败"));
        assertEquals(2, questionImages());
        AppHarness.press("取消");
        // Cancelling removes the images of both rounds from the question.
        await("rollback", () -> questionImages() == 0);
    }

    private static int questionImages() {
        // Rethrows IOException unchecked, which lets the count be used inside await conditions
        // such as the rollback wait.
        try {
            return QuestionDetailFragmentTest.question().getAsJsonArray("Images").size();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
