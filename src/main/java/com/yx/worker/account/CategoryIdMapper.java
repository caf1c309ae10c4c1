package com.yx.worker.account;

import com.andframe.util.Converter;
import com.yx.worker.model.model3.entity.Category;

final class CategoryIdMapper implements Converter {

    private static final CategoryIdMapper INSTANCE = new CategoryIdMapper();

    private CategoryIdMapper() {
    }

    public static Converter getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object o) {
        return AccountAddFragment.getSpent((Category) o);
    }
}
