/*
 * Lists maintenance services: after the base setup it puts fragment_service_maintain on the title
 * bar, and every page comes from PagerApi.findServiceMaintainList, whatever the Page argument.
 */
package com.yx.worker.account;

import com.andframe.model.Page;
import com.yx.worker.R;
import com.yx.worker.api.service.PagerApi;
import com.yx.worker.model.model3.entity.Maintain;

import java.util.List;

public class MaintainFragment extends ServiceSpecialFragment<Maintain> {

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        a(Integer.valueOf(R.id.titlebar_title)).a(R.string.fragment_service_maintain);
    }

    @Override
    public List<Maintain> a(Page page) {
        return PagerApi.findServiceMaintainList();
    }
}
