/*
 * Builds an expense-entry screen with a fixed list of category groups, a date picker and a submit
 * button. Each group shows its child categories as rows with an amount field. Typing into a row
 * stores the parsed amount on that child Category. When the amount changed, all positive amounts
 * are summed again into totalSpent and the expense label. Submit refuses a zero total, gathers the
 * children with a positive amount and merges the picked day with a time of day into mDate. It then
 * runs a task that sends the names and amounts, posts AccountAddedEvent and closes the activity.
 */
package com.yx.worker.account;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.andframe.AndFrame;
import com.andframe.adapter.AfListAdapter;
import com.andframe.adapter.item.AfItemViewer;
import com.andframe.annotation.inject.InjectExtra;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.pager.status.StatusContentViewId;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindViewModule;
import com.andframe.api.adapter.ItemViewer;
import com.andframe.api.viewer.ItemsViewer;
import com.andframe.impl.pager.ListPager;
import com.andframe.impl.wrapper.ItemViewerWrapper;
import com.andframe.model.Page;
import com.andframe.module.RecyclerItemsModule;
import com.andframe.task.ActionTask;
import com.andframe.task.AfHandlerTask;
import com.andframe.task.WorkCallback;
import com.andframe.util.AfDateFormat;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.valnora.e.BaseListFragment;
import com.valnora.f.ActionBinder;
import com.yx.worker.R;
import com.yx.worker.api.service.PagerApi;
import com.yx.worker.holder.AccountAddedEvent;
import com.yx.worker.model.model3.entity.Category;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@BindLayout(R.layout.fragment_account_add)
@StatusContentViewId(R.id.faa_layout)
@StatusBarPaddingType(Toolbar.class)
public class AccountAddFragment extends BaseListFragment<Category> {

    /**
     * Optional day taken from the EXTRA_DATA extra; when absent it keeps the moment the fragment
     * was created. The picker replaces it, and submit overwrites it with the merged day and time.
     */
    @InjectExtra(value = "EXTRA_DATA", necessary = false)
    private Date mDate = new Date();
    /**
     * Cached sum of every positive child amount. It starts at 0 and changes only through
     * recomputeTotal, so submit reads it without summing again.
     */
    private int totalSpent = 0;

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // Gives ActionBinder the date value view, its surrounding layout, the starting mDate and a
        // callback, so that a picked date reaches updateDate.
        new ActionBinder(this)
                .b(R.id.faa_date_value)
                .a(R.id.faa_date_lyt)
                .a(mDate)
                .a((picker, date) -> updateDate(picker, date));
    }

    /**
     * Stores only the picked day; its time part is replaced at submit, and the picker argument is
     * not used.
     */
    void updateDate(ActionBinder.BoundView picker, Date date) {
        mDate = date;
    }

    @Override
    public ItemsViewer a(ListPager<Category> pager, View root) {
        ItemsViewer viewer = super.a(pager, root);
        viewer.a(false);
        return viewer;
    }

    @Override
    public List<Category> a(Page page) {
        // The page argument is ignored and every load returns the groups from
        // Category.CategoryEnum, so typed amounts live on the returned Category objects.
        return Category.CategoryEnum.getCategoryGroups();
    }

    @Override
    public boolean a(AfHandlerTask task, List<Category> groups) {
        return false;
    }

    @Override
    public ItemViewer<Category> a(int viewType) {
        // Outer row for one group: shows the group name and a nested list over category.Items, the
        // same child objects that recomputeTotal and submit reach through mAdapter.
        return new AfItemViewer<Category>(R.layout.listitem_service_special) {

            @BindViewModule
            private RecyclerItemsModule mWrapper;

            @Override
            protected void a(View view) {
                super.a(view);
                mWrapper.a(false);
            }

            @Override
            public void a(Category category, int position) {
                a(R.id.lss_title).a_(category.name);
                mWrapper.a(new AfListAdapter<Category>(getContext(), category.Items) {
                    @Override
                    public ItemViewer<Category> a(int viewType) {
                        return new AfItemViewer<Category>(R.layout.listitem_account_category_input) {

                            @Override
                            protected void a(View view) {
                                super.a(view);
                                // Wraps this row with the fragment so ActionBinder can bind
                                // laci_value; each text it reports goes to saveSpent, which
                                // updates this row's mItem.
                                new ActionBinder(new ItemViewerWrapper(AccountAddFragment.this, this))
                                        .a(R.id.laci_value)
                                        .a(text -> saveSpent(text));
                            }

                            // Empty text counts as 0. Text that isn't a number or is outside int
                            // range is refused with a toast and the stored amount is kept. A
                            // negative entry is stored but left out of the total and the submit.
                            private void saveSpent(String text) {
                                int spentNew;
                                if (TextUtils.isEmpty(text)) {
                                    spentNew = 0;
                                } else {
                                    try {
                                        spentNew = Integer.parseInt(text);
                                    } catch (NumberFormatException e) {
                                        AccountAddFragment.this.b((CharSequence) "请输入有效的整数");
                                        return;
                                    }
                                }
                                // Unchanged values skip the new sum: retyping 30 over a stored 30
                                // does nothing, while changing 30 to 45 raises the total by 15.
                                if (spentNew != mItem.spent) {
                                    mItem.spent = spentNew;
                                    recomputeTotal();
                                }
                            }

                            @Override
                            public void a(Category data, int position) {
                                a(R.id.laci_item).a_(data.name);
                                // 0 shows as an empty field rather than "0", 15 shows as "15", and
                                // a stored -5 shows as "-5".
                                String spent = (data.spent == 0) ? "" : String.valueOf(data.spent);
                                // Writes only when the field differs, so binding a row again
                                // leaves text the user is typing untouched.
                                if (!TextUtils.equals(a(R.id.laci_value).e(), spent)) {
                                    a(R.id.laci_value).a_(spent);
                                }
                            }
                        };
                    }
                });
            }
        };
    }

    final void recomputeTotal() {
        // Rebuilds the sum from zero over every group and child. For example, children at 30, -5
        // and 20 give 50, and the label reads 50元.
        totalSpent = 0;
        for (Category group : mAdapter) {
            for (Category item : group.Items) {
                if (item.spent > 0) {
                    totalSpent += item.spent;
                }
            }
        }
        a(Integer.valueOf(R.id.faa_expend_value)).a("%d元", totalSpent);
    }

    @BindClick({R.id.faa_submit})
    private void onSubmitClick() throws ParseException {
        // Zero covers both an empty form and a form with only zero or negative amounts, since
        // negatives are never added to the total.
        if (totalSpent == 0) {
            b((CharSequence) "请先输入金额");
            return;
        }
        // Only children with a positive amount are sent, which is the same set that recomputeTotal
        // summed.
        List<Category> spents = new ArrayList<>();
        for (Category group : mAdapter) {
            for (Category item : group.Items) {
                if (item.spent > 0) {
                    spents.add(item);
                }
            }
        }
        // Day-only, time-only and combined patterns; comparing the two day strings tells whether
        // the picked day is today.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINESE);
        SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss", Locale.CHINESE);
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINESE);

        // The picked day keeps its date; the time of day comes from now, or is adjusted when another day was picked
        Date datetime = new Date();
        // If the picked day is today, the current time is kept. For an earlier day the time
        // becomes 235959. For a later day it comes from AfDateFormat.c(now).
        if (!TextUtils.equals(format.format(mDate), format.format(datetime))) {
            if (datetime.after(mDate)) {
                // Formats today with a literal 235959 time and parses it back, so only that 235959
                // time part is used when mDate is rebuilt.
                datetime = dateTimeFormat.parse(new SimpleDateFormat("yyyyMMdd235959", Locale.CHINESE).format(datetime));
            } else {
                datetime = AfDateFormat.c(datetime);
            }
        }

        // Joins the picked day string with the chosen time string into one 14-digit yyyyMMddHHmmss
        // value. For example, a day string plus 235959 is parsed back into mDate.
        mDate = dateTimeFormat.parse(format.format(mDate) + timeFormat.format(datetime));
        // The task gets submitAccounts as its work and notifyAndFinish as its follow-up; the
        // spents list passed in is the one built above.
        a(new ActionTask("提交", this))
                .a((WorkCallback) () -> submitAccounts(spents))
                .a((Runnable) this::notifyAndFinish);
    }

    final void submitAccounts(List<Category> spents) {
        // Sends mDate with two lists built from spents: one of names, through getName, and one of
        // amounts, through getSpent.
        PagerApi.submitAccount(
                mDate,
                AndFrame.c().a(spents, item -> getName((Category) item)),
                AndFrame.c().a(spents, item -> getSpent((Category) item))
        );
    }

    final void notifyAndFinish() {
        // Posts an AccountAddedEvent to subscribers before the screen closes.
        org.greenrobot.eventbus.EventBus.getDefault().post(new AccountAddedEvent());
        getActivity().finish();
    }

    /**
     * Mapping helper for submitAccounts; it boxes the int amount into an Integer.
     */
    static Integer getSpent(Category category) {
        return category.spent;
    }

    static String getName(Category category) {
        return category.name;
    }
}
