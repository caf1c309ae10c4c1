/*
 * Binds one option row: its Name, and whether the fragment's selectedOptions, reached through
 * adapter.holder.fragment, contains it.
 */
package com.yx.worker.account;

import com.andframe.adapter.item.AfItemViewer;
import com.yx.worker.R;
import com.yx.worker.model.model3.entity.CampaignTestItem;

class CampaignTestOptionHolder extends AfItemViewer<CampaignTestItem.OptionItem> {

    final CampaignTestOptionAdapter adapter;

    CampaignTestOptionHolder(CampaignTestOptionAdapter adapter, int resource) {
        super(resource);
        this.adapter = adapter;
    }

    @Override
    public void a(CampaignTestItem.OptionItem item, int index) {
        // contains uses equals, so an option counts as chosen only if selectedOptions holds it or
        // an equal object, such as the instance swapped in during loading.
        a(R.id.lto_text).a_(item.Name)
                .b(adapter.holder.fragment.selectedOptions.contains(item));
    }

}
