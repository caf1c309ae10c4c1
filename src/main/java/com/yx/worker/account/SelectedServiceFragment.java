/*
 * Lists the professions held in ServiceSpecialFragment.selected and submits them as one order.
 * Each row shows the profession's name and description and has a delete button that removes the
 * row from the adapter and checks again whether to show the action layout. Submitting requires
 * App.get().j(). When it holds, an ActionTask runs submitOrder, which sends the comma-joined Ids
 * through PagerApi, and then clearAndClose empties the adapter and finishes the activity. When it
 * does not, UserLoginActivity is opened instead.
 */
package com.yx.worker.account;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.andframe.AndFrame;
import com.andframe.adapter.item.AfItemViewer;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.pager.status.StatusEmpty;
import com.andframe.annotation.view.BindClick;
import com.andframe.api.adapter.ItemViewer;
import com.andframe.model.Page;
import com.andframe.task.ActionTask;
import com.andframe.task.AfTask;
import com.andframe.task.WorkCallback;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.valnora.annotation.statusbar.StatusBarTranslucent;
import com.valnora.e.BaseListFragment;
import com.yx.worker.R;
import com.yx.worker.activity.UserLoginActivity;
import com.yx.worker.application.App;
import com.yx.worker.api.service.PagerApi;
import com.yx.worker.model.Profession;
import com.yx.worker.util.PhoneUtils;

import java.util.List;

@BindLayout(R.layout.fragment_service_special_selected)
@StatusEmpty(message = "请先返回选择服务")
@StatusBarPaddingType(Toolbar.class)
@StatusBarTranslucent
public class SelectedServiceFragment extends BaseListFragment<Profession> {

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // The action layout shows only if something was selected. It is hidden again when the last
        // selected service is deleted.
        a(Integer.valueOf(R.id.fsss_action_lyt)).d(ServiceSpecialFragment.selected.size() > 0);
    }

    @Override
    public List<Profession> a(Page page) {
        // The shared static list is returned as is, so every page request yields the same full
        // selection.
        return ServiceSpecialFragment.selected;
    }

    @Override
    public ItemViewer<Profession> a(int viewType) {
        return new AfItemViewer<Profession>(R.layout.listitem_service_special_selected) {
            @Override
            public void a(Profession profession, int position) {
                a(R.id.lsms_title).a_(profession.Name);
                a(R.id.lsms_assistant).a_(profession.Description);
            }

            @BindClick(R.id.lsms_delete)
            private void onDeleteClick() {
                SelectedServiceFragment.this.mAdapter.remove(mItem);
                // d follows mAdapter.size() after the removal, so deleting the last row passes
                // false.
                SelectedServiceFragment.this.a(Integer.valueOf(R.id.fsss_action_lyt)).d(SelectedServiceFragment.this.mAdapter.size() > 0);
            }
        };
    }

    @BindClick(R.id.fsss_submit)
    private void onSubmitClick() {
        if (App.get().j()) {
            a(new ActionTask("提交", this)).a(new WorkCallback() {
                @Override
                public void a() {
                    submitOrder();
                }
            }).a(new Runnable() {
                @Override
                public void run() {
                    clearAndClose();
                }
            });
        } else {
            a(UserLoginActivity.class, new Object[0]);
            b((CharSequence) "请先登录");
        }
    }

    static String getProfessionId(Profession profession){
        return profession.Id;
    }

    static void submitOrder() {
        // TextUtils.join puts commas between what AndFrame.c().a yields from selected with
        // getProfessionId; Ids 3 and 7 give "3,7".
        String ids = TextUtils.join(",", AndFrame.c().a(ServiceSpecialFragment.selected, SelectedServiceFragment::getProfessionId));
        PagerApi.submitServiceOrder(ids);
    }

    final void clearAndClose() {
        // Runs as the Runnable after submitOrder's WorkCallback; the adapter is cleared before the
        // activity finishes.
        mAdapter.clear();
        getActivity().finish();
    }

    @BindClick(R.id.fsss_call)
    private void onCallClick() {
        PhoneUtils.call(getContext(), "4001234567");
    }
}
