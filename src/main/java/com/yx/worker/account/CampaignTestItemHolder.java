/*
 * Binds one test item that has options: its number, its question text and a nested list of its
 * options. Each bind builds a new CampaignTestOptionAdapter. onOptionClick toggles the tapped
 * option in the fragment's shared selectedOptions unless the form is already submitted.
 */
package com.yx.worker.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.andframe.adapter.AfListAdapter;
import com.andframe.adapter.item.AfItemViewer;
import com.andframe.annotation.view.BindView;
import com.andframe.impl.viewer.RecyclerItemsViewer;
import com.yx.worker.R;
import com.yx.worker.model.model3.entity.CampaignTestItem;

class CampaignTestItemHolder extends AfItemViewer<CampaignTestItem> {
    final CampaignTestItemFragment fragment;

    @BindView
    protected RecyclerView mRecyclerView;

    /**
     * Replaced on every bind, so it refers to the options of the item most recently bound to this
     * row.
     */
    private AfListAdapter<CampaignTestItem.OptionItem> optionAdapter;

    private RecyclerItemsViewer helper;

    CampaignTestItemHolder(CampaignTestItemFragment fragment, int resource) {
        super(resource);
        this.fragment = fragment;
    }

    @Override
    protected void a(View v) {
        super.a(v);
        helper = new RecyclerItemsViewer(mRecyclerView);
        // Item clicks in the nested list go through an ItemClickForwarder created for this holder.
        helper.a(ItemClickForwarder.create(this));
    }

    void onOptionClick(AdapterView parent, View view, int position, long id) {
        if (!fragment.mSuccess) {
            CampaignTestItem.OptionItem item = optionAdapter.get(position);
            // Works as a toggle: remove returns false when the option was not selected, and only
            // then is it added, so on this path each option sits in the list at most once.
            if (!fragment.selectedOptions.remove(item)) {
                fragment.selectedOptions.add(item);
            }
            optionAdapter.b();
        }
    }

    @Override
    public void a(CampaignTestItem item, int index) {
        // Numbers rows by their position in the whole list, counting from 1 and including
        // free-text rows.
        a(R.id.lt_index).a("%d", index + 1);
        a(R.id.lt_content).a_(item.Name);
        helper.a(optionAdapter = new CampaignTestOptionAdapter(this, getContext(), item.Options));
    }
}
