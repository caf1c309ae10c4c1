/*
 * Forwards text entered in a DialogBuilder input dialog to CampaignTestItemFragment.saveItemValue
 * for one fixed CampaignTestItem, and returns that method's boolean unchanged. The constructor is
 * private, so instances come only from create.
 */
package com.yx.worker.account;

import android.widget.EditText;

import com.andframe.dialog.DialogBuilder;
import com.yx.worker.model.model3.entity.CampaignTestItem;

final class CampaignTestInputValidator implements DialogBuilder.InputTextListener {

    private final CampaignTestItemFragment owner;
    private final CampaignTestItem item;

    private CampaignTestInputValidator(CampaignTestItemFragment fragment, CampaignTestItem item) {
        owner = fragment;
        this.item = item;
    }

    public static DialogBuilder.InputTextListener create(CampaignTestItemFragment owner, CampaignTestItem item) {
        return new CampaignTestInputValidator(owner, item);
    }

    @Override
    public boolean a(EditText editText, String text) {
        return owner.saveItemValue(item, editText, text);
    }
}
