/*
 * List adapter for one test item's options, where every row type gets a CampaignTestOptionHolder.
 * It keeps the CampaignTestItemHolder that built it so option rows can reach the fragment's
 * selectedOptions through holder.fragment.
 */
package com.yx.worker.account;

import android.content.Context;

import com.andframe.adapter.AfListAdapter;
import com.andframe.api.adapter.ItemViewer;
import com.yx.worker.R;
import com.yx.worker.model.model3.entity.CampaignTestItem;

import java.util.List;

class CampaignTestOptionAdapter extends AfListAdapter<CampaignTestItem.OptionItem> {

    final CampaignTestItemHolder holder;

    CampaignTestOptionAdapter(CampaignTestItemHolder holder, Context context, List<CampaignTestItem.OptionItem> options) {
        super(context, options);
        this.holder = holder;
    }

    @Override
    public ItemViewer<CampaignTestItem.OptionItem> a(int type) {
        return new CampaignTestOptionHolder(this, R.layout.listitem_testitem_option);
    }


}
