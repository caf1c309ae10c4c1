/*
 * A stateless, shared Converter that maps a Category to whatever AccountAddFragment.getName
 * returns for it.
 */
package com.yx.worker.account;

import com.andframe.util.Converter;
import com.yx.worker.model.model3.entity.Category;

final class CategoryMapper implements Converter {

    private static final CategoryMapper INSTANCE = new CategoryMapper();

    private CategoryMapper() {
    }

    public static Converter getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object o) {
        // Any object that is not a Category throws ClassCastException here.
        return AccountAddFragment.getName((Category) o);
    }
}
