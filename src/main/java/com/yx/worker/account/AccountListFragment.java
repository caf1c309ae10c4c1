/*
 * Shared base for the day and calendar account pages. It holds the date window date..endDate,
 * fetches that window's records from PagerApi, and derives the daily budget, the spending and the
 * remaining budget. An empty result is padded with one placeholder record whose Spend is 0, and
 * the subclasses, row holders and edit dialog treat Spend 0 as that marker. Subclasses override
 * refreshBudget to set the window and budget, then read the computed totals to fill their own
 * labels. Delete and edit run server calls through ActionTask, then update mAdapter and the
 * totals.
 */
package com.yx.worker.account;

import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.format.DateUtils;

import com.andframe.AndFrame;
import com.andframe.model.Page;
import com.andframe.task.ActionTask;
import com.andframe.task.AfHandlerTask;
import com.valnora.annotation.RegisterEventBus;
import com.valnora.e.BaseListFragment;
import com.yx.worker.R;
import com.yx.worker.api.service.PagerApi;
import com.yx.worker.application.App;
import com.yx.worker.holder.AccountAddedEvent;
import com.yx.worker.model.model3.Account;
import com.yx.worker.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RegisterEventBus
public abstract class AccountListFragment extends BaseListFragment<Account> {

    protected double rawDailyBudget;
    protected int dailyBudget;

    protected int dailySpent;
    protected int dailyResidue;
    protected int periodBudget;

    /**
     * Holds color resource ids until onViewCreated replaces each one in place with its resolved
     * color. The last entry is kept for placeholder rows, and the first four are cycled for real
     * rows.
     */
    public int[] itemColors = {
            R.color.colorAccount1, R.color.colorAccount2,
            R.color.colorAccount3, R.color.colorAccount4, R.color.colorAccount1};

    protected Date date = new Date();
    /**
     * Starts as the same Date object as date, so the first query is a single-date one.
     */
    protected Date endDate = date;

    @Override
    public boolean c(Object o) {
        return ensurePlaceholder((List) o);
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        refreshBudget();
        for (int i = 0; i < itemColors.length; i++) {
            itemColors[i] = ContextCompat.getColor(getContext(), itemColors[i]);
        }
    }

    protected void refreshBudget() {
        rawDailyBudget = 1.0 * App.get().getLoginUser().MonthSpendingBudget / DateUtil.getDaysOfMonth();
        dailyBudget = (int) rawDailyBudget;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountAddEvent(AccountAddedEvent event) {
        u();
    }

    @Override
    public boolean a(AfHandlerTask task, List list) {
        return false;
    }

    // an empty result gets a single placeholder entry
    public boolean ensurePlaceholder(List<Account> list) {
        if (list != null) {
            if (list.size() == 0) {
                list.add(new Account() {{
                    Category = "暂无";
                    Spend = 0;
                }});
            }
        }
        return false;
    }

    @Override
    public List<Account> a(final Page page) {
        if ( date.getTime() == endDate.getTime()) {
            return PagerApi.findAccountByDate(date);
        }else {
            return PagerApi.findAccountByDateRange(date, endDate);
        }
    }

    protected void computeDaily(List<Account> pageItems) {
        dailySpent = 0;
        if (pageItems != null) {
            for (Account spanAccount : pageItems) {
                // Only positive amounts count: a record edited to -20 next to one of 50 leaves
                // dailySpent at 50.
                if (spanAccount.Spend > 0) {
                    dailySpent += spanAccount.Spend;
                }
            }
        }
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("y-M-d", Locale.CHINESE);
            // Formatting with y-M-d and parsing back drops the time of day, giving midnight of
            // each day in the default time zone.
            String dateString = dateFormat.format(date);
            Date startDay = dateFormat.parse(dateString);
            String endDateString = dateFormat.format(new Date(endDate.getTime() + DateUtils.DAY_IN_MILLIS));
            Date endDay = dateFormat.parse(endDateString);

            // number of days covered by the range, end day included
            float days = (endDay.getTime() - startDay.getTime()) * 1.0f
                    / 1000 / 60 / 60 /24;
            // When date equals endDate, endDay is one day after startDay, so days = 1. A window
            // from the 1st to the 3rd gives 3; with rawDailyBudget 96.77, periodBudget is (int)
            // 290.3 = 290, two more than 3 × 96. Math.ceil rounds a fractional day count up.
            periodBudget = (int) (rawDailyBudget * Math.ceil(days));
            dailyResidue = periodBudget - dailySpent;
        } catch (ParseException e) {
            // On a parse failure, dailySpent is already updated, but periodBudget and dailyResidue
            // keep their earlier values.
            e.printStackTrace();
        }
    }

    @Override
    public void c(AfHandlerTask task, List pageItems) {
        super.c(task, pageItems);
        // Totals are recomputed from the same items after the base handling of them.
        computeDaily(pageItems);
    }

    protected void confirmDelete(Account spanAccount) {
        a(new ActionTask("删除", this)).a(() -> {
            deleteAccount(spanAccount);
        }).a(() -> {
            removeAccount(spanAccount);
        });
    }

    static void deleteAccount(Account spanAccount) {
        PagerApi.removeAccount(spanAccount);
    }

    private void removeAccount(Account spanAccount) {
        mAdapter.remove(spanAccount);
        // The adapter itself is passed as the list, so the totals follow the row just removed.
        computeDaily(mAdapter);
    }

    protected void editAmount(Account spanAccount) {
        AndFrame.a(this).a("请输入金额", String.valueOf(spanAccount.Spend), InputType.TYPE_CLASS_NUMBER, (et, text) -> {
            try {
                // Spend changes on the shared object before saving. Zero is refused, as Spend 0
                // marks the placeholder row; unlike the budget dialog, negative amounts are accepted.
                int spend = Integer.parseInt(text);
                if (spend == 0) {
                    b((CharSequence) "金额不能为零");
                    return false;
                }
                spanAccount.Spend = spend;
                a(new ActionTask("提交", this)).a(() -> {
                    saveAccount(spanAccount);
                }).a(() -> {
                    onAccountSaved();
                });
                return true;
            } catch (NumberFormatException e) {
                b((CharSequence) "请输入有效的整数");
                return false;
            }
        });
    }

    private static void saveAccount(Account spanAccount) {
        PagerApi.updateAccount(spanAccount);
    }

    private void onAccountSaved() {
        // The edited object is already in the adapter, so recomputing from mAdapter picks up its
        // new Spend.
        mAdapter.b();
        computeDaily(mAdapter);
    }

}
