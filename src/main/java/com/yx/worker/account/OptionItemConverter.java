package com.yx.worker.account;

import com.andframe.b.e_2;
import com.yx.worker.model.model3.entity.CampaignTestItem;

/**
 * Holds no state, so a single shared instance is used. Any input that isn't an OptionItem throws
 * ClassCastException.
 */
final class OptionItemConverter implements e_2 {

    private static final OptionItemConverter INSTANCE = new OptionItemConverter();

    private OptionItemConverter() {
    }

    public static e_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object item) {
        CampaignTestItem.OptionItem optionItem = (CampaignTestItem.OptionItem) item;
        return CampaignTestItemFragment.optionId(optionItem);
    }
}
