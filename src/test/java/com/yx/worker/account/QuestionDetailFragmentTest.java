/*
 * Tests the question detail page. A helper has one user post a question and an answer, then opens
 * the list. The first test opens the question as a second user and checks the read count and the
 * answer. It then has the second user answer with an image, and checks the counts on the page and
 * the answer on the server. The second test checks that answering needs login and text.
 */
package com.yx.worker.account;

import static com.yx.worker.AppHarness.await;
import static com.yx.worker.AppHarness.call;
import static com.yx.worker.AppHarness.click;
import static com.yx.worker.AppHarness.follow;
import static com.yx.worker.AppHarness.open;
import static com.yx.worker.AppHarness.root;
import static com.yx.worker.AppHarness.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.andframe.impl.Binder;
import com.google.gson.JsonObject;
import com.yx.worker.AppHarness;
import com.yx.worker.R;
import com.yx.worker.activity.UserLoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuestionDetailFragmentTest {

    @Rule
    public final TestRule server = AppHarness.serverRule();

    static JsonObject question() throws IOException {
        // Calls without a token and takes the first entry; each test here creates one question, so
        // that entry is the one under test.
        return call(null, "Question", "GetUserQuestions$OPEN", "").getAsJsonArray("data").get(0).getAsJsonObject();
    }

    /** A question of another user with one answer, and the question list showing it. */
    private static Activity listWithAQuestion(String mobile) throws Exception {
        // Only registers, so the list opens for nobody logged in, and the asker is not the user
        // who later answers.
        String other = AppHarness.register(mobile, "pw");
        // PostQuestion returns the new question's id in data.
        String id = call(other, "Question", "PostQuestion", "Content=地砖空鼓要紧吗？").get("data").getAsString();
        call(other, "Answer", "PostAnswer", "QuestionId=" + id + "&Content=敲开重铺");
        Activity list = open(QuestionListFragment.class);
        await("questions", () -> shown(root(list)).contains("地砖空鼓要紧吗？"));
        return list;
    }

    @Test
    public void readAndAnswerWithAnImage() throws Exception {
        Activity list = listWithAQuestion("13900001601");
        QuestionAddFragmentTest.pictures(1);
        AppHarness.registerAndLogin("13900001602", "pw1602");
        click(root(list), "地砖空鼓要紧吗？");
        Activity detail = follow(list);
        // The two numbers are the read count and the answer count, both 1; the .+ lines stand for
        // the times.
        await("the question, read once, and its answer", () -> shown(root(detail)).matches("问题详情\nN13900001601\n地砖空鼓要紧吗？\n1\n1\n.+\n1条回答\nN13900001601\n敲开重铺\n.+\n写回答\n"));
        assertEquals(1, question().get("ReadCount").getAsInt());

        click(root(detail), "写回答");
        ((EditText) detail.findViewById(R.id.fqd_input)).setText("先找人看看");
        QuestionAddFragmentTest.addImages(detail);
        click(root(detail), "发送");
        // The answer count rises from 1 to 2, and the read count stays at 1.
        await("answered", () -> shown(root(detail)).contains("\n地砖空鼓要紧吗？\n1\n2\n") && shown(root(detail)).contains("2条回答"));
        RecyclerView answers = Binder.find(root(detail), RecyclerView.class);
        // Scrolls to the last answer and lets the looper run so the list lays that row out; until
        // then its texts are not shown.
        answers.scrollToPosition(answers.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // (?s) lets .* cross line breaks, so the new answer need only come last.
        assertTrue(shown(root(detail)), shown(root(detail)).matches("(?s)问题详情\n.*\nN13900001602\n先找人看看\n.+\n写回答\n"));
        JsonObject answer = call(null, "Answer", "GetAnswersByQuestionId$OPEN", "Id=" + question().get("Id").getAsString())
                .getAsJsonArray("data").get(1).getAsJsonObject();
        assertEquals("先找人看看", answer.get("Content").getAsString());
        assertEquals(1, answer.getAsJsonArray("Images").size());
    }

    @Test
    public void answeringNeedsLoginAndContent() throws Exception {
        Activity list = listWithAQuestion("13900001603");
        click(root(list), "地砖空鼓要紧吗？");
        Activity detail = follow(list);
        click(root(detail), "写回答");
        // Without login, 写回答 starts the login screen.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        AppHarness.registerAndLogin("13900001604", "pw1604");
        click(root(detail), "写回答");
        click(root(detail), "发送");
        // Sending empty text is refused, and the answer count stays at 1.
        assertEquals("请完善信息：内容未填写", ShadowToast.getTextOfLatestToast());
        assertEquals(1, question().get("AnswerCount").getAsInt());
    }
}
