package com.yx.worker.account;

import com.andframe.model.Page;
import com.valnora.annotation.BindTitle;
import com.yx.worker.R;
import com.yx.worker.api.service.PagerApi;
import com.yx.worker.model.model3.Article;

import java.util.List;

/**
 * Case list. The base class reads this BindTitle for the title bar.
 */
@BindTitle(R.string.fragment_fixment_list_case)
public class FixmentCaseListFragment extends FixmentListFragment {

    @Override
    public List<Article> a(Page page) {
        return PagerApi.findFixmentCaseList(page);
    }

    /**
     * The article Id goes under EXTRA_DATA and the fixed label 装修案例 under EXTRA_DEPUTY.
     */
    @Override
    public void a(Article article, int position) {
        b(ArticleActionFragment.class, "EXTRA_DATA", article.Id, "EXTRA_DEPUTY", "装修案例");
    }
}
