/*
 * Adapts an AdapterView item click into CampaignTestItemHolder.onOptionClick, passing the view,
 * position and id through unchanged. Instances come only from create, since the constructor is
 * private.
 */
package com.yx.worker.account;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickForwarder implements AdapterView.OnItemClickListener {

    private final CampaignTestItemHolder owner;

    private ItemClickForwarder(CampaignTestItemHolder holder) {
        owner = holder;
    }

    public static AdapterView.OnItemClickListener create(CampaignTestItemHolder holder) {
        return new ItemClickForwarder(holder);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        owner.onOptionClick(adapterView, view, position, id);
    }
}
