/*
 * Day page of the account list: it shows one day's records with that day's budget, spent total and
 * residue. The user can step a day back or forward, open the calendar at the current date, add a
 * record, or change the monthly budget. Every date change sets date and endDate together, so the
 * inherited query fetches a single day. Totals come from the base computeDaily and are written to
 * the header labels here. A saved budget is stored on the login user and announced with
 * SpentBudgetChangedEvent.
 */
package com.yx.worker.account;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;

import com.andframe.AndFrame;
import com.andframe.annotation.inject.Inject;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.pager.status.StatusContentViewId;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindView;
import com.andframe.api.adapter.ItemViewer;
import com.andframe.cache.NamedCache;
import com.andframe.task.ActionTask;
import com.valnora.annotation.RegisterEventBus;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.yx.worker.R;
import com.yx.worker.api.service.PagerApi;
import com.yx.worker.application.App;
import com.yx.worker.holder.SpentBudgetChangedEvent;
import com.yx.worker.model.model3.Account;
import com.yx.worker.util.DateUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.List;

@BindLayout(R.layout.fragment_account_daily)
@StatusContentViewId(R.id.fad_layout)
@RegisterEventBus
@StatusBarPaddingType(Toolbar.class)
public class AccountDailyFragment extends AccountListFragment {

    @Inject
    private NamedCache mPrivateCaches;
    @BindView
    private RecyclerView mRecyclerView;

    @Override
    protected void onViewCreated() {
        // The layout manager is set before super.onViewCreated, so the RecyclerView already has
        // one when the base class setup runs.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        super.onViewCreated();
    }

    // true when the list holds at least one real record, not only the placeholder
    public boolean hasAccounts() {
        return mAdapter != null
                &&  (mAdapter.size() > 1
                || (mAdapter.size() > 0 && mAdapter.get(0).Spend != 0));
    }

    @Override
    protected void computeDaily(List<Account> list) {
        super.computeDaily(list);
        a(Integer.valueOf(R.id.fad_expend)).a("当日支出\n%d元", dailySpent);
        if (dailyResidue >= 0) {
            a(Integer.valueOf(R.id.fad_residue)).a("当日剩余\n%d元", dailyResidue).c(R.color.gray);
        } else {
            // Overspending is shown as a positive number: a residue of -30 prints 30 under the
            // overspent label, with a fixed color value instead of the gray resource.
            a(Integer.valueOf(R.id.fad_residue)).a("已经超支\n%d元", -dailyResidue).b(0xffea8c8c);
        }
    }

    @Override
    protected void refreshBudget() {
        // Keeping endDate equal to date makes the inherited query take its single-date branch.
        endDate = date;
        rawDailyBudget = 1.0 * App.get().getLoginUser().MonthSpendingBudget / DateUtil.getDaysOfMonth(date);
        dailyBudget = (int) rawDailyBudget;
        a(Integer.valueOf(R.id.fad_today)).a("M月d日", date);
        a(Integer.valueOf(R.id.fad_budget)).a("当日预算\n%d元", dailyBudget);
    }

    @BindClick(R.id.fad_today)
    private void onTodayClick() {
        // EXTRA_DATA is the key that AccountCalendarFragment injects into mDate.
        b(AccountCalendarFragment.class, "EXTRA_DATA", date);
    }

    @BindClick(R.id.fad_budget)
    private void onBudgetClick() {
        // Integer.parseInt rejects non-digits, and values beyond int range, with
        // NumberFormatException. Zero and negative values are refused separately, and only a valid
        // value starts the save.
        AndFrame.a(this).a("设置每月开支预算", String.valueOf(App.get().getLoginUser().MonthSpendingBudget), InputType.TYPE_CLASS_NUMBER, (et, text) -> {
            try {
                int value = Integer.parseInt(text);
                if (value <= 0) {
                    b((CharSequence) "开支预算不能小于零");
                    return false;
                } else {
                    a(new ActionTask("提交", this)).a(() -> saveMonthBudget(value)).a(this::onBudgetSaved);
                    return true;
                }
            } catch (NumberFormatException e) {
                b((CharSequence) "请输入有效的整数");
                return false;
            }
        });
    }

    private static void saveMonthBudget(int value) {
        // The login user receives the value returned by PagerApi, not the value that was typed.
        App.get().getLoginUser().MonthSpendingBudget = PagerApi.updateMonthSpendingBudget(value);
    }

    final void onBudgetSaved() {
        // refreshBudget must run first. computeDaily multiplies rawDailyBudget, so the reverse
        // order would compute the residue from the old budget.
        refreshBudget();
        computeDaily(mAdapter.d_());
        EventBus.getDefault().post(new SpentBudgetChangedEvent());
    }

    @BindClick(value = {R.id.fad_preday, R.id.fad_nextday}, intervalTime = 50)
    private void onAdjustDateClick(View view) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add rolls over month and year ends; stepping back from the 1st of March lands
        // on the last day of February. refreshBudget then recomputes the divisor for the month
        // that may now be different.
        calendar.add(Calendar.DATE, view.getId() == R.id.fad_preday ? -1 : 1);
        date = endDate = calendar.getTime();
        refreshBudget();
        u();
    }

    @BindClick(R.id.fad_add)
    private void onAddClick() {
        b(AccountAddFragment.class, "EXTRA_DATA", date);
    }

    @Override
    public ItemViewer<Account> a(int viewType) {
        return new AccountDailyHolder(this, R.layout.listitem_account_daily);
    }

}
