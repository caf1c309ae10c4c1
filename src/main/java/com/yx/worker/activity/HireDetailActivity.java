/*
 * Shows one posted job's details with the orders placed on it, and offers delete, finish and
 * recruit actions. onViewCreated puts a hint row in as a list header over an empty adapter, then
 * fills the job fields. D() loads orders through JobOrderApi into the shared `orders` field, and
 * b(Object) replaces the hint with an adapter over them. F() and b(String) reuse the hint row for
 * the empty and error texts. Delete and finish each ask for confirmation and then run an
 * AfHandlerTask. Deleting is refused once the job is ended or once `orders` holds any order.
 */
package com.yx.worker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andframe.AndFrame;
import com.andframe.adapter.AfListAdapter;
import com.andframe.adapter.item.AfItemViewer;
import com.andframe.annotation.MustLogined;
import com.andframe.annotation.inject.InjectExtra;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindItemClick;
import com.andframe.annotation.view.BindView;
import com.andframe.annotation.view.BindViewModule;
import com.andframe.api.adapter.ItemViewer;
import com.andframe.feature.AfIntent;
import com.andframe.task.AfHandlerTask;
import com.andframe.util.AfDateFormat;
import com.valnora.activity.BaseLoadActivity;
import com.valnora.annotation.BindTitle;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.yx.worker.R;
import com.yx.worker.api.JobApi;
import com.yx.worker.api.JobOrderApi;
import com.yx.worker.dictionary.Category2;
import com.yx.worker.model.Job;
import com.yx.worker.model.entity.Order;
import com.yx.worker.module.RatingBar2;
import com.yx.worker.widget.scrollcompat.ListView;

import java.util.ArrayList;
import java.util.List;

@MustLogined(UserLoginActivity.class)
@BindLayout(R.layout.activity_hire_detail)
@BindTitle(R.string.activity_hire_detail)
@StatusBarPaddingType(Toolbar.class)
public class HireDetailActivity extends BaseLoadActivity
{
    @BindView(R.id.hire_detail_address) TextView mTvAddress;
    @BindView(R.id.hire_detail_time) TextView mTvTime;
    @BindView(R.id.hire_detail_type) TextView mTvType;
    @BindView(R.id.hire_detail_description) TextView mTvDescription;
    @BindView(R.id.hire_detail_punch_list_lyt) View mLytPunchList;
    @BindView(R.id.hire_detail_punch_list) ListView mLvPunch;

    /**
     * Not bound to any Order; this holder only serves as the header row that carries the loading,
     * empty or error text until showOrders removes it.
     */
    PunchHolder emptyHint = new PunchHolder();
    @InjectExtra("EXTRA_DATA") Job mJob;
    /**
     * Optional extra; it is echoed back as EXTRA_INDEX after a delete or finish so that
     * HireRecordActivity can find the row it came from.
     */
    @InjectExtra(value = "EXTRA_INDEX", necessary = false)
    int mIndex;

    @Override
    public void onViewCreated() {
        emptyHint.a(this, null);
        mLvPunch.addHeaderView(emptyHint.a());
        // An empty adapter gives the header row a list to sit in before any orders have been
        // loaded.
        mLvPunch.setAdapter(new PunchAdapter(m(),new ArrayList<>()));
        // The base setup runs after the hint row exists, since H() writes into it.
        super.onViewCreated();
        mTvTime.setText(AfDateFormat.c.format(mJob.JobTime));
        mTvAddress.setText(mJob.WorkPlace);
        mTvDescription.setText(mJob.Description);
        // ProfessionId is mapped through Category2.fromCode to a label resource, and the label is
        // then resolved to a string.
        mTvType.setText(getString(Category2.fromCode(mJob.ProfessionId).labelRes));
        a(R.id.hire_detail_delete).a();
        // The finish button depends on whether the job has ended, and for an ended job the recruit
        // button's text is replaced with the finished label.
        a(R.id.hire_detail_finish).d(!mJob.Ended);
        if (mJob.Ended) {
            a(R.id.hire_detail_recruit).a(false).a_("已经完工");
        }
    }

    /**
     * Every item view type gets a fresh PunchHolder, so each row binds its own Order.
     */
    class PunchAdapter extends AfListAdapter<Order>{

        public PunchAdapter(Context context, List<Order> data) {
            super(context, data);
        }

        @Override
        public ItemViewer<Order> a(int type) {
            return new PunchHolder();
        }
    }

    @BindLayout(R.layout.listitem_punch)
    class PunchHolder extends AfItemViewer<Order>
    {
        @BindView(R.id.punch_name) TextView mTvName;
        @BindViewModule RatingBar2 mRatingbar;

        /**
         * Sign-out is only shown as a time after sign-in. With SignInTime null, the sign-in slot
         * reads not signed in and the sign-out view gets c(). With SignInTime set and SignOutTime
         * null, the sign-out slot reads not signed out. The rating is fixed at 5 and does not come
         * from the order.
         */
        @Override
        public void a(Order order, int pos) {
            a(R.id.punch_name).a_(order.Name);
            a(R.id.punch_phone).a_(order.Mobile);
            mRatingbar.setRating(5);
            if (order.SignInTime != null) {
                a(R.id.punch_time_signin).a_(String.format("签到 %s",AfDateFormat.b(order.SignInTime)));
                if (order.SignOutTime != null) {
                    a(R.id.punch_time_signout).a_(String.format("签退 %s",AfDateFormat.b(order.SignOutTime)));
                } else {
                    a(R.id.punch_time_signout).a_("未签退");
                }
            } else {
                a(R.id.punch_time_signin).a_("未签到");
                a(R.id.punch_time_signout).c();
            }
        }

        /** Shows only the name line, used as a multi-line hint, and hides the other children. */
        public void setEmptyText(String text){
            // The cast assumes the item layout's root is a ViewGroup. Hidden children are never
            // made visible again in this class, so a holder turned into a hint stays one.
            ViewGroup layout = (ViewGroup)mItemView;
            int count = layout.getChildCount();
            mTvName.setSingleLine(false);
            mTvName.setMaxLines(4);
            mTvName.setText(text);
            for (int i = 0; i < count; i++) {
                View child = layout.getChildAt(i);
                if (child != mTvName) {
                    child.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Null until loadOrders runs. It is read by the delete confirmation and by row clicks, so both
     * treat "not loaded yet" the same as "no orders".
     */
    private List<Order> orders;

    @Override
    public Object D() {
        return loadOrders();
    }

    @Override
    public void b(Object items) {
        // Unchecked cast; it relies on D() having returned loadOrders' List<Order>.
        showOrders((List<Order>)items);
    }

    public List<Order> loadOrders() {
        orders = JobOrderApi.findAllByJob(mJob);
        return orders;
    }

    public void showOrders(List<Order> orders) {
        mLytPunchList.setVisibility(View.VISIBLE);
        // The hint header is removed before the loaded orders are shown, so list positions line up
        // with indexes in `orders`.
        mLvPunch.removeHeaderView(emptyHint.a());
        mLvPunch.setAdapter(new PunchAdapter(m(),orders));
        if (!mJob.Ended) {
            a(R.id.hire_detail_delete).c().a(false);
        }
    }

    @Override
    public void F() {
        G();
        // With no orders yet, the hint row stays in the list and shows the empty text.
        emptyHint.setEmptyText("暂时还没有订单");
        if (!mJob.Ended) {
            a(R.id.hire_detail_delete).c();
        }
    }

    @Override
    public void b(String error) {
        super.b(error);
        // The same hint row shows the error text passed to the base class.
        emptyHint.setEmptyText(error);
        if (!mJob.Ended) {
            a(R.id.hire_detail_delete).c().a(false);
        }
    }

    @Override
    public void H() {
        super.G();
        // Shows the loading text in the hint row while orders are fetched.
        emptyHint.setEmptyText("正在加载...");
        a(R.id.hire_detail_bottom_lyt).a();
    }

    @Override
    public void G() {
        super.G();
        a(R.id.hire_detail_bottom_lyt).c();
    }

    @BindClick(R.id.titlebar_right)
    public void onTitleButtonClick() {
        // Only the job's Id is passed on to ReserveActivity, not the whole Job.
        a(ReserveActivity.class, new Object[]{"EXTRA_DATA", mJob.Id});
    }

    @BindClick(R.id.hire_detail_delete)
    private void onDeleteClick()
    {
        // An ended job cannot be deleted; a message is shown instead of the confirmation dialog.
        if (!mJob.Ended) {
            AndFrame.a(getContext()).a("删除确认","确定要删除当前工作吗？",
                    "点错了", null,
                    "确认", this::onDeleteConfirmed);
        } else {
            a("工作已经完工，不能删除");
        }
    }

    void onDeleteConfirmed(DialogInterface dialog, int which) {
        // For example, a null or 0-size list leads to deleteJob, while a list of 2 orders is
        // refused with a message.
        if (orders == null || orders.size() == 0) {
            deleteJob();
        } else {
            a("工作已经产生订单不能删除");
        }
    }

    @BindClick(R.id.hire_detail_finish)
    private void onFinishClick() {
        AndFrame.a(getContext()).a("完工确认","确定要将当前工作更改为完工状态吗？",
                "点错了", null,
                "确认", this::onFinishConfirmed);
    }

    void onFinishConfirmed(DialogInterface dialog, int which) {
        finishJob();
    }

    @BindClick(R.id.hire_detail_recruit)
    private void onRecruitClick()
    {
        // Request code 10 is the one handled in a(AfIntent, int, int) further down.
        a(FinderActivity.class, 10, new Object[]{"EXTRA_DEPUTY", mJob});
    }

    @BindItemClick(R.id.hire_detail_punch_list)
    public void onItemClick(int position) {
        // `orders` is indexed directly by the click position, which relies on the hint header
        // having been removed in showOrders.
        if (orders != null && orders.size() > 0) {
            Order order = orders.get(position);
            // Marks the order ended whenever its job has ended, so the diary shows the finished
            // state even if the order itself is not flagged. This changes the order object held in
            // `orders`.
            order.Ended = order.Ended || mJob.Ended;
            a(HireDiaryActivity.class, new Object[]{"EXTRA_DATA", order});
        }
    }

    private void deleteJob() {
        c("正在删除...");
        a(new AfHandlerTask(){
            @Override
            protected void f() {
                JobApi.delete(mJob);
            }
            @Override
            protected void e() {
                HireDetailActivity.this.o();
                // On success only EXTRA_INDEX is passed, with no EXTRA_RESULT. On an OK result
                // with an index and no model, HireRecordActivity removes the row at that index.
                if (k())
                {
                    HireDetailActivity.this.a("删除成功");
                    HireDetailActivity.this.a("EXTRA_INDEX", Integer.valueOf(mIndex));
                    HireDetailActivity.this.m().finish();
                }
                else
                {
                    HireDetailActivity.this.a(a("删除失败"));
                }
            }
        });
    }

    private void finishJob() {
        c("正在完工...");
        a(new AfHandlerTask(){
            @Override
            protected void f() {
                JobApi.finish(mJob);
            }
            @Override
            protected void e() {
                HireDetailActivity.this.o();
                if (k()) {
                    HireDetailActivity.this.a(R.id.hire_detail_delete).a();
                    HireDetailActivity.this.a(R.id.hire_detail_finish).a();
                    HireDetailActivity.this.a(R.id.hire_detail_recruit).c().a(false).a_("已经完工");
                    // Setting Ended after the buttons change means a later delete click is
                    // refused. The job and its index are handed back so that HireRecordActivity
                    // can replace the row.
                    mJob.Ended = true;
                    HireDetailActivity.this.a("EXTRA_RESULT", mJob, "EXTRA_INDEX", Integer.valueOf(mIndex));
                } else {
                    HireDetailActivity.this.a(a("完工失败"));
                }
            }
        });
    }

    @Override
    protected void a(AfIntent intent, int requestCode, int resultCode) {
        // Only an OK result from the recruit screen, request code 10, leads to u().
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            u();
        }
        super.a(intent,requestCode,resultCode);
    }

}
