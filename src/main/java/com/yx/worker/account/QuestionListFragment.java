/*
 * Shows a paged list of user questions loaded from QuestionApi.findUserQuestions. Each row shows
 * the author, dates, content, counts and an optional image grid. The ask button opens
 * QuestionAddFragment. Tapping a row opens QuestionDetailFragment with that question and adds one
 * to its local ReadCount.
 */
package com.yx.worker.account;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindClick;
import com.andframe.api.query.FluentViewQuery;
import com.andframe.model.Page;
import com.andframe.util.AfDateFormat;
import com.valnora.annotation.BindItemLayout;
import com.valnora.annotation.RegisterEventBus;
import com.valnora.annotation.statusbar.StatusBarMarginType;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.valnora.annotation.statusbar.StatusBarTranslucent;
import com.lzy.ninegrid.NineGridView;
import com.valnora.e.BaseListFragment;
import com.yx.worker.R;
import com.yx.worker.adapter.ImageGridPreviewAdapter;
import com.yx.worker.api.service.QuestionApi;
import com.yx.worker.holder.QuestionAddedEvent;
import com.yx.worker.model.entity.UserQuestion;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists user questions. It is registered on the event bus for the QuestionAddedEvent subscriber below.
 */
@BindLayout(R.layout.fragment_index_question)
@BindItemLayout(R.layout.listitem_question)
@RegisterEventBus
@StatusBarMarginType(RecyclerView.class)
@StatusBarPaddingType(Toolbar.class)
@StatusBarTranslucent
public class QuestionListFragment extends BaseListFragment<UserQuestion> {

    @BindClick({R.id.fiq_ask})
    public void onAskClick() {
        b(QuestionAddFragment.class);
    }

    @Override
    public void a(UserQuestion question, int position) {
        // The question object itself is passed as EXTRA_DATA, so the detail screen gets the row's
        // data without a new load.
        b(QuestionDetailFragment.class, "EXTRA_DATA", question);
        // Raises the count locally, for example from 7 to 8, without reloading the page.
        question.ReadCount++;
        mAdapter.b();
    }

    @Override
    public void a(FluentViewQuery<? extends FluentViewQuery> holder, UserQuestion item, int position) {
        holder.a(Integer.valueOf(R.id.lq_avatar)).a(item.HeadUrl);
        holder.a(Integer.valueOf(R.id.lq_title)).a_(item.Name);
        // lq_assistant and lq_time both show the same formatted Time.
        holder.a(Integer.valueOf(R.id.lq_assistant)).a_(AfDateFormat.b(item.Time));
        holder.a(Integer.valueOf(R.id.lq_content)).a_(item.Content);
        holder.a(Integer.valueOf(R.id.lq_view_count)).a("%d", item.ReadCount);
        holder.a(Integer.valueOf(R.id.lq_comment_count)).a("%d", item.AnswerCount);
        holder.a(Integer.valueOf(R.id.lq_time)).a_(AfDateFormat.b(item.Time)).a();
        List<String> images = item.getImages();
        // The nine-grid view is looked up with a flag that is true only when the question has
        // images.
        NineGridView nine = (NineGridView) holder.a(Integer.valueOf(R.id.lq_nine)).d(images.size() > 0).b(new int[0]);
        // An adapter is attached only when there is at least one image, so a question without
        // images gets none.
        if (images.size() > 0) {
            nine.setAdapter(new ImageGridPreviewAdapter(getContext(), images));
        }
    }

    @Override
    public List<UserQuestion> a(Page page) {
        return QuestionApi.findUserQuestions(page);
    }

    /**
     * QuestionAddFragment posts QuestionAddedEvent after a submit. This handler then calls u() on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuestionNewEvent(QuestionAddedEvent event) {
        u();
    }
}
