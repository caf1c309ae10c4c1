/*
 * A stateless, shared Converter that maps a Profession to SelectedServiceFragment.getProfessionId
 * of it. Passing any other type throws ClassCastException at the cast.
 */
package com.yx.worker.account;

import com.andframe.util.Converter;
import com.yx.worker.model.Profession;

final class ProfessionMapper implements Converter {

    private static final ProfessionMapper INSTANCE = new ProfessionMapper();

    private ProfessionMapper() {
    }

    public static Converter getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object o) {
        return SelectedServiceFragment.getProfessionId((Profession) o);
    }
}
