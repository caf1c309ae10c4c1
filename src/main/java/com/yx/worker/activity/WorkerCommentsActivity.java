/*
 * Shows the comments left on one worker's service: a header filled from the FindService passed as
 * EXTRA_DATA, then comments fetched page by page by that service's UserId. The evaluate panel is
 * bound once from an optional WorkerInfo when the caller supplies one; when it does not, this
 * class's G() rebuilds the panel from the adapter's current items each time it runs. F() and
 * b(String) call the parent's G() directly, so that rebuild does not run on those paths.
 */
package com.yx.worker.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andframe.annotation.inject.InjectExtra;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.pager.items.ItemsHeader;
import com.andframe.annotation.view.BindView;
import com.andframe.annotation.view.BindViewModule;
import com.andframe.api.query.FluentViewQuery;
import com.andframe.model.Page;
import com.andframe.util.AfDateFormat;
import com.valnora.activity.BaseListActivity;
import com.valnora.annotation.BindItemLayout;
import com.valnora.annotation.BindTitle;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.yx.worker.R;
import com.yx.worker.api.OrderEvaluateApi;
import com.yx.worker.model.entity.FindService;
import com.yx.worker.model.entity.WorkerComment;
import com.yx.worker.model.entity.WorkerInfo;
import com.yx.worker.module.EvaluatePanel;
import com.yx.worker.util.LocationUtils;
import com.yx.worker.util.ThumbnailUrl;

import java.util.List;

@BindTitle(R.string.activity_worker_comments)
@BindLayout(R.layout.activity_worker_comments)
@ItemsHeader(R.id.worker_comments_header)
@BindItemLayout(R.layout.listitem_worker_comment)
@StatusBarPaddingType(Toolbar.class)
public class WorkerCommentsActivity extends BaseListActivity<WorkerComment> {

    @InjectExtra("EXTRA_DATA")
    FindService mFindService;
    /**
     * Marked not necessary, so it may be null; onViewCreated and G() both branch on that.
     */
    @InjectExtra(value = "EXTRA_DEPUTY",necessary = false)
    WorkerInfo mWorkerInfo;

    @BindView(R.id.worker_comments_title)
    TextView mTvTitle;
    @BindView(R.id.worker_comments_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.worker_comments_distance)
    TextView mTvDistance;
    @BindView(R.id.worker_comments_description)
    TextView mTvDescription;

    @BindViewModule
    EvaluatePanel mEvaluatePanel;

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // The avatar view is wrapped in a one-element array to use the view-array query that loads
        // the thumbnail URL.
        a(new View[]{mIvAvatar}).a(ThumbnailUrl.withThumbnailSuffix(mFindService.HeadUrl));
        mTvTitle.setText(mFindService.NickName);
        mTvDistance.setText(LocationUtils.geometryDistanceText(mFindService.WorkPlaceBaiduLngLat));
        mTvDescription.setText(mFindService.Description);
        // With a WorkerInfo the panel is bound here once and G() leaves it alone from then on.
        if(mWorkerInfo != null) {
            mEvaluatePanel.bindWorkerInfo(mWorkerInfo);
        }
    }

    /**
     * The panel is rebuilt from mAdapter.d_() only when no WorkerInfo was passed.
     */
    @Override
    public void G() {
        super.G();
        if(mWorkerInfo == null) {
            // Uses every comment loaded so far, so the panel reflects only pages already fetched.
            mEvaluatePanel.bindServiceComments(mAdapter.d_());
        }
    }

    @Override
    public void F() {
        // Skips this class's G() override, so the panel is not rebuilt on this path.
        super.G();
    }

    @Override
    public void b(String error) {
        super.G();
        b((CharSequence) error);
    }

    @Override
    public void a(FluentViewQuery<? extends FluentViewQuery> holder, WorkerComment bean, int position) {
        // Each row shows the commenter's thumbnail and name, the service evaluation text and its
        // formatted time.
        holder.a(R.id.workercomment_avatar).a(ThumbnailUrl.withThumbnailSuffix(bean.HeadUrl));
        holder.a(R.id.workercomment_title).a_(bean.Name);
        holder.a(R.id.workercomment_description).a_(bean.EvaluateService);
        holder.a(R.id.workercomment_time).a_(AfDateFormat.a(bean.EvaluateServiceTime));
    }

    @Override
    public List<WorkerComment> a(Page page) {
        // Comments are keyed by the service owner's UserId, not by the service itself.
        return OrderEvaluateApi.findPageEvaluateByWorkerId(mFindService.UserId,page);
    }
}
