/*
 * Shows the account records of one day picked on a calendar, starting from the date passed under
 * EXTRA_DATA. Selecting a day stores it in mDate, and refreshBudget copies it into both date and
 * endDate, so the inherited query in AccountListFragment takes its single-date branch. The daily
 * budget is the monthly budget split over the month of the chosen day. Rows use the base color
 * table, and delete goes through the inherited confirmDelete.
 */
package com.yx.worker.account;

import android.support.v7.widget.Toolbar;

import com.andframe.adapter.item.AfItemViewer;
import com.andframe.annotation.inject.InjectExtra;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.pager.status.StatusContentViewId;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindView;
import com.andframe.api.adapter.ItemViewer;
import com.valnora.annotation.RegisterEventBus;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.yx.worker.R;
import com.yx.worker.application.App;
import com.yx.worker.model.model3.Account;
import com.yx.worker.util.DateUtil;

import java.util.Date;

@BindLayout(R.layout.fragment_account_calendar)
@StatusContentViewId(R.id.fac_layout)
@RegisterEventBus
@StatusBarPaddingType(Toolbar.class)
public class AccountCalendarFragment extends AccountListFragment {

    @BindView
    private MaterialCalendarView mMaterialCalendarView;
    /**
     * AccountDailyFragment and this page's add button pass a date under this same key. It is read
     * by refreshBudget, which AccountListFragment.onViewCreated calls.
     */
    @InjectExtra("EXTRA_DATA")
    private Date mDate;

    @Override
    protected void onViewCreated() {
        super.onViewCreated();

        mMaterialCalendarView.setDateSelected(mDate, true);
        mMaterialCalendarView.setOnDateChangedListener((materialCalendarView, calendarDay, selected) -> {
            onDateSelected(materialCalendarView, calendarDay, selected);
        });
    }

    private void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        mDate = date.getDate();
        // refreshBudget runs before u() so that date, endDate and the budget already match the
        // newly picked day.
        refreshBudget();
        u();
    }

    @Override
    protected void refreshBudget() {
        a(Integer.valueOf(R.id.titlebar_title)).a("M月d日", date = endDate = mDate);
        // Example: a monthly budget of 3000 divided by 31 gives 96.77. The cast below keeps 96 for
        // display, while rawDailyBudget keeps the fraction for the period total in computeDaily.
        rawDailyBudget = 1.0 * App.get().getLoginUser().MonthSpendingBudget / DateUtil.getDaysOfMonth(date);
        dailyBudget = (int) rawDailyBudget;
    }

    @BindClick(R.id.titlebar_add)
    private void onAddClick() {
        b(AccountAddFragment.class, "EXTRA_DATA", mDate);
    }

    @Override
    public ItemViewer<Account> a(int viewType) {
        return new AfItemViewer<Account>(R.layout.listitem_account_span) {

            @Override
            public void a(Account account, int position) {
                a(R.id.las_item).a_(account.Category);
                a(R.id.las_value).a("%d元", account.Spend).d(account.Spend != 0);
                if (account.Spend != 0) {
                    // Of the five colors, the last is kept for zero-Spend rows. Real rows cycle
                    // through the first four by position % 4, so position 5 takes the second
                    // color.
                    a(R.id.las_item, R.id.las_value).b(itemColors[position % (itemColors.length - 1)]);
                } else {
                    a(R.id.las_item, R.id.las_value).b(itemColors[itemColors.length - 1]);
                }
            }


            @BindClick(R.id.las_delete)
            private void onDeleteClick() {
                confirmDelete(mItem);
            }
        };
    }

}
