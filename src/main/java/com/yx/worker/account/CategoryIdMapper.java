package com.yx.worker.account;

import com.andframe.b.e_2;
import com.yx.worker.model.model3.entity.Category;

final class CategoryIdMapper implements e_2 {

    private static final CategoryIdMapper INSTANCE = new CategoryIdMapper();

    private CategoryIdMapper() {
    }

    public static e_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object o) {
        return AccountAddFragment.getSpent((Category) o);
    }
}
