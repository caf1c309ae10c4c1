/*
 * Shows spending for a user-chosen date range on top of AccountListFragment, starting with the
 * current month. The range is kept in the inherited date and endDate fields. The two click
 * handlers change them through date pickers, keep date no later than endDate and then call u().
 * refreshBudget writes both bounds into their labels. computeDaily writes periodBudget and
 * dailySpent into the total labels after the parent has worked them out. A
 * SpentBudgetChangedEvent, delivered on the main thread, runs both again with the adapter's d_()
 * list.
 */
package com.yx.worker.account;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.andframe.AndFrame;
import com.andframe.adapter.item.AfItemViewer;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.pager.status.StatusContentViewId;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindView;
import com.andframe.api.adapter.ItemViewer;
import com.andframe.dialog.DateDialogListener;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.daimajia.swipe.SwipeLayout;
import com.yx.worker.R;
import com.yx.worker.holder.SpentBudgetChangedEvent;
import com.yx.worker.model.model3.Account;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindLayout(R.layout.fragment_account_span)
@StatusContentViewId(R.id.fas_layout)
@StatusBarPaddingType(Toolbar.class)
public class AccountSpanFragment extends AccountListFragment {

    @Override
    protected void onViewCreated() {
        // Sets the default range before super.onViewCreated() runs. date is day 1 of this month.
        // roll(DAY_OF_MONTH, -1) then wraps day 1 to the last day of the same month (day 30 in a
        // 30-day month), where add would step back into the previous month. Both bounds keep the
        // current time of day.
        Calendar c = Calendar.getInstance();
        c.set(c.DAY_OF_MONTH, 1);
        date = c.getTime();
        c.roll(c.DAY_OF_MONTH, -1);
        endDate = c.getTime();
        super.onViewCreated();
        // Seeds the totals from an empty list so the total labels get values as soon as the view
        // is built.
        computeDaily(new ArrayList<>());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpentBudgetChangedEvent(SpentBudgetChangedEvent event) {
        refreshBudget();
        computeDaily(mAdapter.d_());
    }

    @Override
    protected void refreshBudget() {
        super.refreshBudget();
        a(Integer.valueOf(R.id.fas_date_start))
                .a(date)
                .b("开始日期：%s");
        a(Integer.valueOf(R.id.fas_date_close))
                .a(endDate)
                .b("结束日期：%s");
    }

    @BindClick(R.id.fas_date_start)
    private void onStartDateClick(View v) {
        AndFrame.a(this)
                .a("选择开始日期", date, new DateDialogListener() {
                    // The parameter date hides the field, so the field is reached as
                    // AccountSpanFragment.this.date; a bare date here is the picked value.
                    @Override
                    protected void a(Date date, int year, int month, int day) {
                        // A start after the end is not refused. endDate is moved to the picked day
                        // and its label is rewritten, so the range stays ordered with start equal
                        // to end.
                        if (date.after(endDate)) {
                            AccountSpanFragment.this.b((CharSequence) "开始时间不能大于结束时间");
                            endDate = date;
                            AccountSpanFragment.this.a(Integer.valueOf(R.id.fas_date_close))
                                    .a(endDate)
                                    .b("结束日期：%s");
                        }
                        AccountSpanFragment.this.date = date;
                        AccountSpanFragment.this.a(Integer.valueOf(R.id.fas_date_start))
                                .a(AccountSpanFragment.this.date)
                                .b("开始日期：%s");
                        AccountSpanFragment.this.u();
                    }
                });
    }

    @BindClick(R.id.fas_date_close)
    private void onCloseDateClick(View v) {
        AndFrame.a(this)
                .a("选择结束日期", endDate, new DateDialogListener() {
                    @Override
                    protected void a(Date date, int year, int month, int day) {
                        // Mirrors the start handler: an end before the start pulls the start back
                        // to the same day, so date never ends up after endDate.
                        if (date.before(AccountSpanFragment.this.date)) {
                            AccountSpanFragment.this.b((CharSequence) "结束时间不能小于开始时间");
                            AccountSpanFragment.this.date = date;
                            AccountSpanFragment.this.a(Integer.valueOf(R.id.fas_date_start))
                                    .a(AccountSpanFragment.this.date)
                                    .b("开始日期：%s");
                        }
                        AccountSpanFragment.this.endDate = date;
                        AccountSpanFragment.this.a(Integer.valueOf(R.id.fas_date_close))
                                .a(endDate)
                                .b("结束日期：%s");
                        AccountSpanFragment.this.u();
                    }
                });
    }

    @Override
    protected void computeDaily(List<Account> accounts) {
        // The parent fills periodBudget and dailySpent first. Both go into %d formats, which
        // accept only integral types.
        super.computeDaily(accounts);
        a(Integer.valueOf(R.id.fas_total_budget))
                .a("总预算：%d元", periodBudget);
        a(Integer.valueOf(R.id.fas_total_expend))
                .a("总支出：%d元", dailySpent);
    }

    @Override
    public ItemViewer<Account> a(int type) {
        return new AfItemViewer<Account>(R.layout.listitem_account_span) {
            @BindView
            private SwipeLayout mSLayoutLayout;
            @Override
            protected void a(View view) {
                super.a(view);
                // Right swipe is turned off for every row this viewer builds.
                this.mSLayoutLayout.setRightSwipeEnabled(false);
            }

            @Override
            public void a(Account account, int index) {
                a(R.id.las_item).a_(account.Category);
                a(R.id.las_value).a("- %d元", account.Spend)
                        .d(account.Spend != 0);
                // the last color is reserved for items without spending
                if (account.Spend != 0) {
                    // Rows with spending cycle through every color but the last: with five colors,
                    // index 7 takes itemColors[7 % 4], which is itemColors[3]. At least two colors
                    // are needed, because with one the modulus is zero and the division throws
                    // ArithmeticException.
                    a(R.id.las_item, R.id.las_value)
                            .b(itemColors[index % (itemColors.length - 1)]);
                } else {
                    a(R.id.las_item, R.id.las_value)
                            .b(itemColors[itemColors.length - 1]);
                }
            }
        };
    }
}
