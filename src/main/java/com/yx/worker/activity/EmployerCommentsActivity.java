/*
 * Lists the comments made about one employer, paged from OrderEvaluateApi by that employer's Id,
 * under a header describing the employer. onViewCreated fills the header after the base setup and
 * hands the EmployerInfo extra to the EvaluatePanel module. c(task, items) gives the loaded
 * comments to the panel only when no employer is set. F and b(String) both route through G, and
 * b(String) also passes the message on.
 */
package com.yx.worker.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andframe.adapter.item.AfItemViewer;
import com.andframe.annotation.inject.InjectExtra;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.pager.items.ItemsHeader;
import com.andframe.annotation.view.BindView;
import com.andframe.annotation.view.BindViewModule;
import com.andframe.api.adapter.ItemViewer;
import com.andframe.model.Page;
import com.andframe.task.AfHandlerTask;
import com.andframe.util.AfDateFormat;
import com.valnora.activity.BaseListActivity;
import com.valnora.annotation.BindTitle;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.yx.worker.R;
import com.yx.worker.api.OrderEvaluateApi;
import com.yx.worker.model.entity.EmployerComment;
import com.yx.worker.model.entity.EmployerInfo;
import com.yx.worker.module.EvaluatePanel;
import com.yx.worker.util.GenderFormat;
import com.yx.worker.util.LocationUtils;
import com.yx.worker.util.ThumbnailUrl;

import java.util.List;

/** 雇主评价列表 <p/> */
@BindLayout(R.layout.activity_employer_comments)
@ItemsHeader(R.id.employer_comments_header)
@BindTitle(R.string.activity_worker_comments)
@StatusBarPaddingType(Toolbar.class)
public class EmployerCommentsActivity extends BaseListActivity<EmployerComment> {

    /**
     * Its Id drives every page request in a(Page).
     */
    @InjectExtra("EXTRA_DATA")
    EmployerInfo mEmployerInfo;

    @BindViewModule
    EvaluatePanel mEvaluatePanel;

    @BindView(R.id.employer_comments_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.employer_comments_title)
    TextView mTvTitle;
    @BindView(R.id.employer_comments_sex)
    TextView mTvSex;
    @BindView(R.id.employer_comments_age)
    TextView mTvAge;
    @BindView(R.id.employer_comments_distance)
    TextView mTvDistance;

    @Override
    public ItemViewer<EmployerComment> a(int type) {
        // Each row is a fresh anonymous viewer that inflates listitem_employer_comment and is
        // filled by view id, with no fields of its own.
        return new AfItemViewer<EmployerComment>(R.layout.listitem_employer_comment) {
            @Override
            public void a(EmployerComment item, int position) {
                a(R.id.employercomment_avatar).a(ThumbnailUrl.withThumbnailSuffix(item.HeadUrl));
                a(R.id.employercomment_title).a_(item.Name);
                a(R.id.employercomment_description).a_(item.EvaluateEmployer);
                a(R.id.employercomment_time).a_(AfDateFormat.a(item.EvaluateEmployerTime));
            }
        };
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        this.a(new View[]{mIvAvatar}).a(ThumbnailUrl.withThumbnailSuffix(mEmployerInfo.HeadUrl));
        mTvTitle.setText(mEmployerInfo.NickName);
        mTvSex.setText(GenderFormat.genderText(mEmployerInfo.SexNum));
        mTvAge.setText(String.valueOf(mEmployerInfo.Age));
        // The distance text is derived from the employer's WorkPlaceBaiduLngLat through
        // LocationUtils.
        mTvDistance.setText(LocationUtils.geometryDistanceText(mEmployerInfo.WorkPlaceBaiduLngLat));

        // With an employer, the panel is filled from its info here. The null case is left to
        // c(task, items), which feeds the panel the comments instead.
        if (this.mEmployerInfo != null) {
            this.mEvaluatePanel.bindEmployerInfo(this.mEmployerInfo);
        }
    }

    @Override
    public void F() {
        G();
    }

    @Override
    public void b(String message) {
        G();
        // The CharSequence cast picks the inherited overload; without it the call would resolve to
        // this same b(String) and recurse without end.
        b((CharSequence) message);
    }

    @Override
    public void c(AfHandlerTask task, List<EmployerComment> items) {
        // The base handling runs first, then the panel update.
        super.c(task, items);
        if (this.mEmployerInfo == null) {
            this.mEvaluatePanel.bindEmployerComments(items);
        }
    }

    @Override
    public List<EmployerComment> a(Page page) {
        return OrderEvaluateApi.findPageEvaluateByEmployerId(mEmployerInfo.Id, page);
    }
}
