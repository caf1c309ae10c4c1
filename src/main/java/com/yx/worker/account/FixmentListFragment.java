/*
 * Shared base for the article grid screens, shown as a two-column RecyclerView of icon-and-title
 * cells. Subclasses supply the page loader and the click handling, and carry a @BindTitle that
 * this class writes into the title bar.
 */
package com.yx.worker.account;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.andframe.adapter.item.AfItemViewer;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindView;
import com.andframe.api.adapter.ItemViewer;
import com.andframe.util.reflect.AnnotationFinder;
import com.valnora.annotation.BindTitle;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.valnora.annotation.statusbar.StatusBarTranslucent;
import com.valnora.e.BaseListFragment;
import com.yx.worker.R;
import com.yx.worker.model.model3.Article;

@BindLayout(R.layout.fragment_fixment_list)
@StatusBarPaddingType(Toolbar.class)
@StatusBarTranslucent
public abstract class FixmentListFragment extends BaseListFragment<Article> {

    @BindView
    protected RecyclerView mRecyclerView;

    @Override
    protected void onViewCreated() {
        // The layout manager and its spacing offsets are set before super.onViewCreated() runs, so
        // the base setup finds the RecyclerView already configured.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        int spaceValue = getContext().getResources().getDimensionPixelSize(R.dimen.padding_common);
        layoutManager.offsetChildrenHorizontal(spaceValue);
        layoutManager.offsetChildrenVertical(spaceValue);
        mRecyclerView.setLayoutManager(layoutManager);
        super.onViewCreated();
        // Looks up @BindTitle on the concrete subclass. When none is found, the title view keeps
        // whatever the layout gives it.
        BindTitle bindTitle = AnnotationFinder.c(this.getClass(), FixmentListFragment.class, BindTitle.class);
        if (bindTitle != null) {
            a(Integer.valueOf(R.id.titlebar_title)).a(bindTitle.value());
        }
    }

    @Override
    public ItemViewer<Article> a(int viewType) {
        // Each cell loads the article's Icon into ifg_avatar and shows its Title.
        return new AfItemViewer<Article>(R.layout.listitem_fixment_grid) {

            @Override
            public void a(Article article, int position) {
                a(R.id.ifg_avatar).a(article.Icon);
                a(R.id.ifg_title).a_(article.Title);
            }
        };
    }
}
