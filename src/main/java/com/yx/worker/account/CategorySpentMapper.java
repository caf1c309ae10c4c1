/*
 * Stateless singleton converter: getInstance always returns the one shared instance, and a maps
 * each Category to AccountAddFragment.getSpent of it.
 */
package com.yx.worker.account;

import com.andframe.util.Converter;
import com.yx.worker.model.model3.entity.Category;

final class CategorySpentMapper implements Converter {

    private static final CategorySpentMapper INSTANCE = new CategorySpentMapper();

    private CategorySpentMapper() {
    }

    public static Converter getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object o) {
        // A non-Category argument fails the cast with ClassCastException.
        return AccountAddFragment.getSpent((Category) o);
    }
}
