/*
 * Shows one question from the EXTRA_DATA extra above a paged list of its answers, and lets the
 * user post an answer with optional images. onViewCreated renders the question, sizes the empty
 * view and starts a task that reports the read and then raises the local view count. Submitting
 * runs postAnswer in an ActionTask to get the answer Id. onAnswerPosted then raises the answer
 * count and calls submitReply, which uploads the picked images under that Id and re-enters itself
 * through submitComment to reset the input. mQuestion is read by every step, starting in
 * onViewCreated.
 */
package com.yx.worker.account;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;

import com.andframe.annotation.inject.InjectExtra;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.pager.items.ItemsFooter;
import com.andframe.annotation.pager.items.ItemsHeader;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindViewModule;
import com.andframe.api.query.FluentViewQuery;
import com.andframe.feature.AfIntent;
import com.andframe.impl.pager.StatusLayouter;
import com.andframe.model.Page;
import com.andframe.task.ActionTask;
import com.andframe.task.AfHandlerTask;
import com.andframe.task.AfTask;
import com.andframe.task.MainDispatcher;
import com.andframe.task.WorkCallback;
import com.andframe.util.AfDateFormat;
import com.andframe.util.SoftKeyboard;
import com.andframe.util.display.ScreenMetrics;
import com.valnora.annotation.BindItemLayout;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.valnora.annotation.statusbar.StatusBarTranslucent;
import com.lzy.ninegrid.NineGridView;
import com.valnora.annotation.validation.FieldChecker;
import com.valnora.e.BaseListFragment;
import com.yx.worker.R;
import com.yx.worker.activity.UserLoginActivity;
import com.yx.worker.adapter.ImageGridPreviewAdapter;
import com.yx.worker.application.App;
import com.yx.worker.api.service.AnswerApi;
import com.yx.worker.api.service.QuestionApi;
import com.yx.worker.dictionary.ContentType;
import com.yx.worker.model.entity.PageList;
import com.yx.worker.model.entity.UserAnswer;
import com.yx.worker.model.entity.UserQuestion;
import com.yx.worker.model.model3.Answer;
import com.yx.worker.module.ImageGridModule;
import com.yx.worker.task.ImageDeleteTask;
import com.yx.worker.task.ImageUploadTask;
import com.yx.worker.util.KeyboardResizeHelper;

import java.util.List;

@BindLayout(R.layout.fragment_question_detail)
@ItemsFooter(R.id.fqd_empty_lyt)
@ItemsHeader(R.id.fqd_header_lyt)
@BindItemLayout(R.layout.listitem_answer)
@StatusBarPaddingType(Toolbar.class)
@StatusBarTranslucent
public class QuestionDetailFragment extends BaseListFragment<UserAnswer> {

    /**
     * Filled from the intent extra "EXTRA_DATA"; its ReadCount and AnswerCount are changed in
     * place and redrawn by showQuestion rather than reloaded.
     */
    @InjectExtra("EXTRA_DATA")
    private UserQuestion mQuestion;

    /**
     * Holds the images picked for a reply; submitReply reads their count and paths and clears
     * them, and onActivityResult forwards picker results here.
     */
    @BindViewModule
    private ImageGridModule mModuleSelectImages;

    /**
     * Returning null supplies no StatusLayouter; the empty, error and loading states are drawn in
     * the fqd_empty view by F, b(String), G and H below.
     */
    @Override
    public StatusLayouter b(View view) {
        return null;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();

        showReplyPanel();
        showQuestion(mQuestion);
        KeyboardResizeHelper.attach(getActivity());
        // ADJUST_RESIZE makes the window shrink when the keyboard opens, alongside the
        // KeyboardResizeHelper attached just before.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // let the empty view fill the space left below the toolbar, header and input hint
        int height = ScreenMetrics.b() - mViewQuery.a(Toolbar.class).i().y
                - a(Integer.valueOf(R.id.fqd_header_lyt)).i().y
                - a(Integer.valueOf(R.id.fqd_input_hint)).i().y;
        // Example: with a screen value of 1920 and y values of 168, 600 and 144, the empty view
        // gets 1920 − 168 − 600 − 144 = 1008.
        a(Integer.valueOf(R.id.fqd_empty)).h(height);
        // Whenever the adapter's k_ callback fires, the panels go back to the showReplyPanel
        // state.
        SoftKeyboard.a(mRootView, new SoftKeyboard.KeyboardListenerAdapter() {
            @Override
            public void k_() {
                showReplyPanel();
            }
        });
        // f sends QuestionApi.readQuestion for mQuestion; e adds one to the local ReadCount and
        // redraws only when k() holds, so the count changes without fetching the question again.
        a(new AfHandlerTask() {
            @Override
            protected void f() {
                QuestionApi.readQuestion(mQuestion);
            }

            @Override
            protected void e() {
                if (k()) {
                    mQuestion.ReadCount++;
                    showQuestion(mQuestion);
                }
            }
        });
    }

    /**
     * Mirror of hideReplyPanel: the two methods call a() and c() on fqd_input_lyt and
     * fqd_input_hint in opposite order, so the two views swap states together.
     */
    private void showReplyPanel() {
        a(Integer.valueOf(R.id.fqd_input_lyt)).a();
        a(Integer.valueOf(R.id.fqd_input_hint)).c();
        SoftKeyboard.a(getContext());
    }

    final void hideReplyPanel() {
        a(Integer.valueOf(R.id.fqd_input_lyt)).c();
        a(Integer.valueOf(R.id.fqd_input_hint)).a();
        // Here the fqd_input view itself goes to SoftKeyboard.b, while showReplyPanel passes only
        // a Context.
        SoftKeyboard.b(a(Integer.valueOf(R.id.fqd_input)).b(new int[0]));
    }

    @Override
    public void F() {
        a(Integer.valueOf(R.id.fqd_empty)).c().a(R.string.fqd_empty);
    }

    @Override
    public void b(String message) {
        a(Integer.valueOf(R.id.fqd_empty)).c().a_(message);
    }

    @Override
    public void G() {
        a(Integer.valueOf(R.id.fqd_empty)).a();
    }

    @Override
    public void H() {
        a(Integer.valueOf(R.id.fqd_empty)).c().a_("正在加载...");
    }

    @BindClick(R.id.fqd_input_hint)
    private void onInputHintClick() {
        // The panels switch only when App.get().j() holds; otherwise UserLoginActivity is opened
        // and the panels stay as they are.
        if (App.get().j()) {
            hideReplyPanel();
        } else {
            a(UserLoginActivity.class, new Object[0]);
        }
    }

    @BindClick(R.id.fqd_submit)
    public void onSubmitClick() {
        // QuestionId ties the answer to mQuestion; Id stays unset until postAnswer stores the
        // value that AnswerApi returns.
        final Answer answer = new Answer();
        answer.QuestionId = mQuestion.Id;

        // Reading the text and FieldChecker.checkMust share one try, so a failure in either shows
        // the "请完善信息" message with the exception and returns before any request is sent.
        try {
            answer.Content = a(Integer.valueOf(R.id.fqd_input)).e().toString();
            FieldChecker.checkMust(answer);
        } catch (Exception e) {
            a("请完善信息", e);
            return;
        }

        // The WorkCallback posts the answer first, and the Runnable after it relies on the Id that
        // postAnswer stored, since submitReply uploads the images under that Id.
        a(new ActionTask("提交", this)).a(new WorkCallback() {
            @Override
            public void a() {
                postAnswer(answer);
            }
        }).a(new Runnable() {
            @Override
            public void run() {
                onAnswerPosted(answer);
            }
        });
    }

    private static void postAnswer(Answer answer) {
        // Writes the returned Id onto the same Answer object that onAnswerPosted later reads.
        answer.Id = AnswerApi.postAnswer(answer);
    }

    private void onAnswerPosted(Answer answer) {
        // AnswerCount is raised locally and redrawn; the answer list itself is not reloaded here.
        mQuestion.AnswerCount++;
        showQuestion(mQuestion);
        submitReply(answer.Id);
    }

    @BindClick(R.id.fqd_back)
    public void onBackClick() {
        showReplyPanel();
    }

    @Override
    public List<UserAnswer> a(Page page) {
        // Each page request fetches answers for mQuestion only, using the Page the framework
        // passes in.
        return AnswerApi.findAnswersByQuestion(mQuestion, page);
    }

    @Override
    public void c(AfHandlerTask loader, List<UserAnswer> list) {
        super.c(loader, list);
        // Only a PageList carries total, so the "%d条回答" line is updated for that type and left
        // unchanged for a plain List.
        if (list instanceof PageList) {
            a(Integer.valueOf(R.id.fqd_listop)).a("%d条回答", new Object[]{((PageList) list).total});
        }
    }

    private void showQuestion(UserQuestion question) {
        a(Integer.valueOf(R.id.fqd_avatar)).a(question.HeadUrl);
        a(Integer.valueOf(R.id.fqd_title)).a_(question.Name);
        // The question's Content is written into both fqd_assistant and fqd_content.
        a(Integer.valueOf(R.id.fqd_assistant)).a_(question.Content).a();
        a(Integer.valueOf(R.id.fqd_content)).a_(question.Content);
        a(Integer.valueOf(R.id.fqd_view_count)).a("%d", question.ReadCount);
        a(Integer.valueOf(R.id.fqd_comment_count)).a("%d", question.AnswerCount);
        a(Integer.valueOf(R.id.fqd_time)).a_(AfDateFormat.b(question.Time));
        List list = question.getImages();
        // d receives whether any image exists, and an adapter is set only for a non-empty list; an
        // empty list leaves the grid with no adapter.
        NineGridView nine = (NineGridView) a(Integer.valueOf(R.id.fqd_nine)).d(list.size() > 0).b(new int[0]);
        if (list.size() > 0) {
            nine.setAdapter(new ImageGridPreviewAdapter(getContext(), list));
        }
    }

    @Override
    public void a(FluentViewQuery<? extends FluentViewQuery> item, UserAnswer answer, int position) {
        item.a(R.id.la_avatar, new int[0]).a(answer.HeadUrl);
        item.a(R.id.la_title, new int[0]).a_(answer.Name);
        item.a(R.id.la_content, new int[0]).a_(answer.Content);
        item.a(R.id.la_assistant, new int[0]).a_(AfDateFormat.b(answer.Time));
        List<String> images = answer.getImages();
        NineGridView nine = (NineGridView) item.a(R.id.la_nine, new int[0]).d(images.size() > 0).b(new int[0]);
        if (images.size() > 0) {
            nine.setAdapter(new ImageGridPreviewAdapter(getContext(), images));
        }
    }

    @Override
    protected void a(AfIntent data, int requestCode, int resultCode) {
        super.a(data, requestCode, resultCode);
        // Picker results reach mModuleSelectImages after the base handling, and hideReplyPanel is
        // then posted through MainDispatcher with a 500 ms delay instead of being called at once.
        mModuleSelectImages.onActivityResult(data, requestCode, resultCode);
        MainDispatcher.a(new Runnable() {
            @Override
            public void run() {
                hideReplyPanel();
            }
        }, 500L);
    }

    /**
     * With picked images it starts an ImageUploadTask under the answer Id and clears the selection
     * right after. The finish listener calls submitComment, which re-enters this method, and with
     * the selection empty it takes the else branch. Without images it empties fqd_input, calls
     * showReplyPanel and then u().
     */
    public void submitReply(final String id) {

        if (mModuleSelectImages.getImageCount() > 0) {
            a(new ImageUploadTask(this, mModuleSelectImages.getImagePaths(), id, ContentType.回复))
                    .setCallback(new ImageUploadTask.UploadCallback() {
                        @Override
                        public void onResult(List list) {
                            // The upload result list goes unchanged to deleteUploadedImages.
                            deleteUploadedImages(list);
                        }
                    })
                    .setFinishListener(new ImageUploadTask.UploadFinishListener() {
                        @Override
                        public void onFinish() {
                            submitComment(id);
                        }
                    });
            mModuleSelectImages.clearImages();
        } else {
            a(Integer.valueOf(R.id.fqd_input)).a_("");
            showReplyPanel();
            u();
        }
    }

    final void deleteUploadedImages(List list){
        // Runs ImageDeleteTask over the raw list from the upload callback, so its element type is
        // unchecked.
        a(new ImageDeleteTask(list));
    }

    private void submitComment(String id) {
        // Only re-enters submitReply; the second pass ends in its else branch once the selection
        // is empty.
        submitReply(id);
    }
}
