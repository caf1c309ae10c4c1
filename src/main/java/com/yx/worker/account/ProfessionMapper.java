package com.yx.worker.account;

import com.andframe.b.e_2;
import com.yx.worker.model.Profession;

final class ProfessionMapper implements e_2 {

    private static final ProfessionMapper INSTANCE = new ProfessionMapper();

    private ProfessionMapper() {
    }

    public static e_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object o) {
        return SelectedServiceFragment.getProfessionId((Profession) o);
    }
}
