/*
 * Lists homemaking services: after the base setup it puts fragment_service_homemaking on the title
 * bar, and every page comes from PagerApi.findServiceHomemakingList, whatever the Page argument.
 */
package com.yx.worker.account;

import com.andframe.model.Page;
import com.yx.worker.R;
import com.yx.worker.api.service.PagerApi;
import com.yx.worker.model.model3.entity.Homemaking;

import java.util.List;

public class HomemakingFragment extends ServiceSpecialFragment<Homemaking> {

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        a(Integer.valueOf(R.id.titlebar_title)).a(R.string.fragment_service_homemaking);
    }

    @Override
    public List<Homemaking> a(Page page) {
        return PagerApi.findServiceHomemakingList();
    }
}
