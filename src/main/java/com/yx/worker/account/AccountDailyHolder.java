/*
 * Binds one row of the day page and offers the edit or delete choice for real records.
 */
package com.yx.worker.account;

import com.andframe.AndFrame;
import com.andframe.adapter.item.AfItemViewer;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindView;
import com.flyco.roundview.RoundTextView;
import com.yx.worker.R;
import com.yx.worker.model.model3.Account;

/**
 * Row holder for the day page. It holds the fragment for its colors, its list and the edit and
 * delete actions.
 */
class AccountDailyHolder extends AfItemViewer<Account> {

    final AccountDailyFragment fragment;

    AccountDailyHolder(AccountDailyFragment fragment, int layoutId) {
        super(layoutId);
        this.fragment = fragment;
    }

    @BindView
    RoundTextView mRoundTextView;

    @Override
    public void a(Account spanAccount, int indexAccount) {
        // The two booleans split real rows by parity: even positions pass true for lad_expend and
        // odd ones for lad_residue. Position 3 with Spend 40 passes false here and true on the
        // next line, and a zero-Spend placeholder passes false to both.
        a(R.id.lad_expend).d((indexAccount&1) == 0&&(spanAccount.Spend != 0)).a("%d元", spanAccount.Spend);
        a(R.id.lad_residue).d((indexAccount&1) == 1&&(spanAccount.Spend != 0)).a("%d元", spanAccount.Spend);
        a(R.id.lad_category).a_(spanAccount.Category);
        if (spanAccount.Spend != 0) {
            // Real rows cycle the first four colors with index % 4; the fifth color is kept for
            // the placeholder.
            mRoundTextView.getDelegate().setBackgroundColor(fragment.itemColors[indexAccount%(fragment.itemColors.length - 1)]);
        } else {
            mRoundTextView.getDelegate().setBackgroundColor(fragment.itemColors[fragment.itemColors.length - 1]);
        }
        // Only the last row passes 60.0f; with four rows, index 3 gets it.
        a(R.id.lad_divison).d(indexAccount == fragment.mAdapter.size() - 1 ? 60.0f : 0.0f);
    }

    @BindClick(R.id.content)
    public void onItemClick() {
        // Placeholder rows, marked by Spend 0, ignore the click. In the dialog, choice 0 edits and
        // any other choice deletes.
        if (mItem.Spend != 0) {
            AndFrame.a(getContext()).a("选择操作", new String[]{"编辑", "删除"}, (dialog, which) -> {
                if (which == 0) {
                    fragment.editAmount(mItem);
                } else {
                    fragment.confirmDelete(mItem);
                }
            });
        }
    }

}
