/*
 * Lists the reservations for one job on the employer side, page by page, using the required job id
 * from EXTRA_DATA. An optional EXTRA_TITLE replaces the title bar text. Each row shows nickname,
 * mobile, time and a description taken from Desc or, without Desc, from the handling state of both
 * sides. A tap opens the worker detail or the reservation detail, again chosen by the handling
 * state.
 */
package com.yx.worker.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.andframe.annotation.MustLogined;
import com.andframe.annotation.inject.InjectExtra;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.api.query.FluentViewQuery;
import com.andframe.model.Page;
import com.andframe.util.AfDateFormat;
import com.valnora.activity.BaseListActivity;
import com.valnora.annotation.BindItemLayout;
import com.valnora.annotation.BindTitle;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.yx.worker.R;
import com.yx.worker.api.JobReserveApi;
import com.yx.worker.model.entity.FindService;
import com.yx.worker.model.entity.Reserve;
import com.yx.worker.util.LocationUtils;
import com.yx.worker.util.PriceFormat;

import java.util.List;

@MustLogined(UserLoginActivity.class)
@BindLayout(R.layout.activity_reserve)
@BindItemLayout(R.layout.listitem_reserve)
@BindTitle(R.string.activity_reserve)
@StatusBarPaddingType(Toolbar.class)
public class ReserveActivity extends BaseListActivity<Reserve> {

    /**
     * Required job id, and the only key passed to JobReserveApi; JobPublishActivity passes the id
     * of the job it just published.
     */
    @InjectExtra("EXTRA_DATA")
    String mJobId;

    /**
     * Optional title; JobPublishActivity passes "发布提醒" to replace the default title.
     */
    @InjectExtra(value = "EXTRA_TITLE", necessary = false)
    String mTitle;

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        if(!TextUtils.isEmpty(mTitle)) {
            a(Integer.valueOf(R.id.titlebar_title)).a_(mTitle);
        }
    }

    @Override
    public List<Reserve> a(Page page) {
        return JobReserveApi.findPageForEmployerByJobId(mJobId, page);
    }

    @Override
    public void a(FluentViewQuery<? extends FluentViewQuery> holder, Reserve item, int position) {
        // Price and distance are computed for every row, although without Desc only the
        // worker-only case shows them.
        String price = PriceFormat.reservePriceText(item);
        String distance = LocationUtils.geometryDistanceText(item.WorkPlaceBaiduLngLat);
        // With a price text P and a distance text D the result reads 预约（P，D）.
        String description = String.format("预约（%s，%s）", price, distance);
        holder.a(R.id.reserve_title)
                .a_(item.NickName);
        holder.a(R.id.reserve_phone)
                .a_(item.Mobile);
        holder.a(R.id.reserve_date)
                .a_(AfDateFormat.b(item.Time));
        // With no Desc, the text depends on who has handled the reservation. Neither side, only
        // the employer, or only the worker each show their own text, and the worker-only case
        // shows price and distance. When both sides have handled it, the accept flags decide, and
        // with neither accepted the row shows no text.
        if(TextUtils.isEmpty(item.Desc)) {
            // The four checks are mutually exclusive, so exactly one of them writes the row.
            if(item.EmployerHandleTime == null && item.WorkerHandleTime == null) {
                holder.a(R.id.reserve_description)
                        .a_("已经向对方发送工作提醒");
            }
            if(item.EmployerHandleTime != null && item.WorkerHandleTime == null) {
                holder.a(R.id.reserve_description)
                        .a_("已经向对方发送工作邀请");
            }
            if(item.EmployerHandleTime == null && item.WorkerHandleTime != null) {
                holder.a(R.id.reserve_description)
                        .a_(description);
            }
            if(item.EmployerHandleTime != null && item.WorkerHandleTime != null) {
                // The inner four checks cover every pair of accept flags once, so exactly one of
                // them applies.
                if(item.WorkerAccepted && item.EmployerAccepted) {
                    holder.a(R.id.reserve_description)
                            .a_("已经生成订单");
                }
                if(!item.WorkerAccepted && item.EmployerAccepted) {
                    holder.a(R.id.reserve_description)
                            .a_("对方拒绝工作邀请");
                }
                if(item.WorkerAccepted && !item.EmployerAccepted) {
                    holder.a(R.id.reserve_description)
                            .a_("你已经拒绝对方");
                }
                if(!item.WorkerAccepted && !item.EmployerAccepted) {
                    holder.a(R.id.reserve_description)
                            .a_("");
                }
            }
        }else if(item.Desc.contains("%distence")) {
            holder.a(R.id.reserve_description)
                    .a_(item.Desc.replace("%distence", distance));
        } else {
            holder.a(R.id.reserve_description)
                    .a_(item.Desc);
        }
    }

    @Override
    public void a(Reserve item, int position) {
        // Neither side handled opens the worker's detail, employer only opens the reservation with
        // a "工作邀请" title, and any other state opens the reservation with its default title.
        if(item.EmployerHandleTime == null && item.WorkerHandleTime == null) {
            FindService findService = new FindService();
            // Only Id is filled, taken from ServiceId; the detail screen receives no other fields.
            findService.Id = item.ServiceId;
            a(WorkerDetailActivity.class, "EXTRA_DATA", findService);
        } else if(item.EmployerHandleTime != null && item.WorkerHandleTime == null) {
            a(ReserveWorkerActivity.class, "EXTRA_DATA", item.Id, "EXTRA_TITLE", "工作邀请");
        } else {
            a(ReserveWorkerActivity.class, "EXTRA_DATA", item.Id);
        }
    }
}
