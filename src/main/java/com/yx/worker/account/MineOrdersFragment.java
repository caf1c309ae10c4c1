/*
 * Lists the user's service orders, one row per order, each holding a nested list of its services.
 * The class is annotated to require login through UserLoginActivity. Deleting goes through a chain
 * of small helper classes. The delete button calls confirmDelete, and the dialog's delete choice
 * reaches deleteOrder through OrderDeleteConfirmListener. deleteOrder starts a task whose work,
 * ServiceOrderRemover, calls removeOrder on the server. Its follow-up, OrderRemovedCallback, then
 * drops the order from the adapter.
 */
package com.yx.worker.account;

import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.andframe.adapter.AfListAdapter;
import com.andframe.AndFrame;
import com.andframe.adapter.item.AfItemViewer;
import com.andframe.annotation.MustLogined;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindView;
import com.andframe.annotation.view.BindViewModule;
import com.andframe.api.adapter.ItemViewer;
import com.andframe.model.Page;
import com.andframe.module.RecyclerItemsModule;
import com.andframe.task.ActionTask;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.valnora.e.BaseListFragment;
import com.yx.worker.R;
import com.yx.worker.activity.UserLoginActivity;
import com.yx.worker.api.service.PagerApi;
import com.yx.worker.model.model3.ServiceOrder;

import java.util.List;

@MustLogined(UserLoginActivity.class)
@BindLayout(R.layout.fragment_mine_orders)
@StatusBarPaddingType(Toolbar.class)
public class MineOrdersFragment extends BaseListFragment<ServiceOrder> {

    @BindView
    private RecyclerView mRecyclerView;

    @Override
    protected void onViewCreated() {
        // A vertical linear layout is set before super.onViewCreated() so the base setup finds the
        // RecyclerView ready.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        super.onViewCreated();
    }

    @Override
    public List<ServiceOrder> a(Page page) {
        return PagerApi.findServiceOrder(page);
    }

    @Override
    public ItemViewer<ServiceOrder> a(int viewType) {
        return new AfItemViewer<ServiceOrder>(R.layout.listitem_mine_orders) {

            @BindViewModule
            private RecyclerItemsModule mRecyclerView;

            @Override
            public void a(ServiceOrder item, int position) {
                // The row title is the order's Time formatted as year, month and day in Chinese,
                // for example 2024年3月5日.
                a(R.id.imo_title).a("y年M月d日", item.Time);
                // Each order gets its own nested adapter over item.Services, showing every
                // service's Name and Description.
                mRecyclerView.a(new AfListAdapter<ServiceOrder.Service>(getContext(), item.Services) {
                    @Override
                    public ItemViewer<ServiceOrder.Service> a(int viewType) {
                        return new AfItemViewer<ServiceOrder.Service>(R.layout.listitem_mine_orders_item) {

                            @Override
                            public void a(ServiceOrder.Service item, int position) {
                                a(R.id.imoi_name).a_(item.Name);
                                a(R.id.imoi_value).a_(item.Description);
                            }
                        };
                    }
                });
            }

            @BindClick({R.id.imo_delete})
            private void onDeleteClick() {
                // mItem is the order currently bound to this row, so the dialog targets the row
                // that was tapped.
                confirmDelete(mItem);
            }
        };
    }

    /**
     * Only the 删除 button has a listener; 取消 passes null, so cancelling leaves the order alone.
     */
    private void confirmDelete(final ServiceOrder order) {
        AndFrame.a(this)
                .a("删除提示", "确定要删除订单信息吗？", "取消", null, "删除",
                        OrderDeleteConfirmListener.create(this, order));
    }

    /**
     * The dialog and which arguments are not used; only the order decides what is removed.
     */
    final void deleteOrder(ServiceOrder order, DialogInterface dialog, int which) {
        a(new ActionTask("删除", this))
                .a(ServiceOrderRemover.create(order))
                .a(OrderRemovedCallback.create(this, order));
    }

    /**
     * Server-side delete by the order's Id, run as the task's work.
     */
    static void removeOrder(ServiceOrder order) {
        PagerApi.removeServiceOrder(order.Id);
    }

    final void removeFromList(ServiceOrder order) {
        // Runs only as the task's follow-up, so the row stays visible until that step is reached.
        mAdapter.remove(order);
    }
}
