package com.yx.worker.account;

import com.andframe.b.e_2;
import com.yx.worker.model.model3.entity.Category;

final class CategoryMapper implements e_2 {

    private static final CategoryMapper INSTANCE = new CategoryMapper();

    private CategoryMapper() {
    }

    public static e_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object o) {
        return AccountAddFragment.getName((Category) o);
    }
}
