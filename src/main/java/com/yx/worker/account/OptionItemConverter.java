/*
 * Singleton Converter that casts each item to CampaignTestItem.OptionItem and returns
 * CampaignTestItemFragment.optionId for it. Any input that is not an OptionItem throws
 * ClassCastException.
 */
package com.yx.worker.account;

import com.andframe.util.Converter;
import com.yx.worker.model.model3.entity.CampaignTestItem;

final class OptionItemConverter implements Converter {

    private static final OptionItemConverter INSTANCE = new OptionItemConverter();

    private OptionItemConverter() {
    }

    public static Converter getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object item) {
        CampaignTestItem.OptionItem optionItem = (CampaignTestItem.OptionItem) item;
        return CampaignTestItemFragment.optionId(optionItem);
    }
}
