/*
 * Abstract list of service categories. Subclasses such as HomemakingFragment supply the page
 * loader and title. Each category row holds its own two-column grid of Profession cells. Tapping a
 * cell adds it to or removes it from the static selected list and updates the badge. That list is
 * shared by every instance and by SelectedServiceFragment, which the trolley button opens with it
 * under EXTRA_DATA. selected is emptied in onDestroy and u(), and onResume reloads the badge from
 * it.
 */
package com.yx.worker.account;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;

import com.andframe.adapter.AfListAdapter;
import com.andframe.adapter.item.AfItemViewer;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindView;
import com.andframe.api.adapter.ItemViewer;
import com.andframe.impl.viewer.RecyclerItemsViewer;
import com.andframe.task.AfHandlerTask;
import com.valnora.annotation.statusbar.StatusBarMarginType;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.valnora.annotation.statusbar.StatusBarTranslucent;
import com.matrixxun.starry.badgetextview.MaterialBadgeTextView;
import com.valnora.e.BaseListFragment;
import com.yx.worker.R;
import com.yx.worker.model.Profession;
import com.yx.worker.model.model3.entity.ServiceSpecial;

import java.util.ArrayList;
import java.util.List;

@BindLayout(R.layout.fragment_service_special)
@StatusBarMarginType(RecyclerView.class)
@StatusBarPaddingType(Toolbar.class)
@StatusBarTranslucent
public abstract class ServiceSpecialFragment<T extends ServiceSpecial> extends BaseListFragment<T> {

    /**
     * Static, so the selection outlives any one fragment; membership uses contains and remove,
     * which rely on Profession's equals.
     */
    public static List<Profession> selected = new ArrayList<>();

    @BindView
    protected MaterialBadgeTextView mBadgeTextView;

    @BindView
    protected RecyclerView mRecyclerView;

    @Override
    protected void onViewCreated() {
        // The outer list gets a vertical LinearLayoutManager before the base onViewCreated runs.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        super.onViewCreated();
    }

    @Override
    public boolean a(AfHandlerTask loader, List<T> list) {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        selected.clear();
    }

    @Override
    public void onResume() {
        // Refreshes the adapter with b() and resets the badge from selected, so both match changes
        // made while another screen was in front.
        mAdapter.b();
        mBadgeTextView.setBadgeCount(selected.size());
        super.onResume();
    }

    @Override
    public boolean u() {
        // The shared selection is cleared before the base u() runs.
        selected.clear();
        return super.u();
    }

    @Override
    public ItemViewer<T> a(int viewType) {
        return new AfItemViewer<T>(R.layout.listitem_service_special) {

            @BindView
            private RecyclerView mRecyclerView;
            private AfListAdapter gridAdapter;
            private RecyclerItemsViewer itemsViewer;
            // Column count for the grid; the padding, margin and divider arithmetic below all
            // depend on it.
            private final int spanCount = 2;

            @Override
            protected void a(View view) {
                super.a(view);
                mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
                // itemsViewer is made once per row view here, while gridAdapter is replaced on
                // every bind.
                itemsViewer = new RecyclerItemsViewer(mRecyclerView);
                itemsViewer.a(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView parent, View view, int position, long id) {
                        onProfessionClick(parent, view, position, id);
                    }
                });
            }

            // toggles the clicked profession in the selection
            private void onProfessionClick(AdapterView parent, View view, int position, long id) {
                Profession profession = (Profession) gridAdapter.get(position);
                // Null padding cells are ignored. remove returns false when the profession was
                // absent, so one call toggles it: with selected [A], tapping A leaves [], and
                // tapping B then gives [B].
                if (profession != null) {
                    if (!selected.remove(profession)) {
                        selected.add(profession);
                    }
                    mBadgeTextView.setBadgeCount(selected.size());
                    // Refreshing gridAdapter redraws the cells so their colours follow the new
                    // selection.
                    gridAdapter.b();
                }
            }

            @Override
            public void a(T special, int index) {
                a(R.id.lss_title).a_(special.Name);
                // A new grid adapter is built on every bind and handed to itemsViewer at the end.
                gridAdapter = new AfListAdapter<Profession>(getContext(), special.Items) {

                    @Override
                    public int a() {
                        // pad with empty cells so that the last row is full
                        if (c.size() % spanCount > 0) {
                            // Example with 5 items: 5 % 2 = 1, so count = 2 − 1 = 1 and one null
                            // is added, giving 6. Once the size is even, later calls add nothing.
                            // The list c is changed in place.
                            int count = spanCount - c.size() % spanCount;
                            for (int i = 0; i < count; i++) {
                                c.add(null);
                            }
                        }
                        return super.a();
                    }

                    @Override
                    public ItemViewer<Profession> a(int viewType) {
                        return new AfItemViewer<Profession>(R.layout.listitem_service_special_grid) {

                            @Override
                            public void a(final Profession profession, int position) {
                                boolean select = selected.contains(profession);
                                // With spanCount 2, position 0 passes 15 to a and 0 to b and shows
                                // the right divider; position 1 passes 0 and 2 / 4f * 30 = 15 and
                                // hides the divider.
                                a(R.id.lsmg_divison_top).a(position % spanCount == 0 ? 0.5f * 30 : 0);
                                a(R.id.lsmg_divison_top).b(((position + 1) % spanCount) != 0 ? 0 : spanCount / 4f * 30);
                                a(R.id.lssg_divison_right).d(((position + 1) % spanCount) != 0);

                                // The whole cell's colour comes from membership in selected:
                                // colorAccent when selected, white otherwise.
                                a(new View[0]).g().f(select ? R.color.colorAccent : R.color.white);

                                // Padding cells are null, so their title and assistant views get
                                // b() instead of text.
                                if (profession != null) {
                                    a(R.id.lssg_title).c().a_(profession.Name).c(select ? R.color.white : R.color.colorTextTitle);

                                    a(R.id.lssg_assistant).c().a_(profession.Description).c(select ? R.color.white : R.color.colorTextAssistant);
                                } else {
                                    a(R.id.lssg_title).b();
                                    a(R.id.lssg_assistant).b();
                                }
                            }
                        };
                    }
                };
                // The fresh adapter replaces the one the previous category bound to this row.
                itemsViewer.a(gridAdapter);
            }
        };
    }

    @BindClick(R.id.fss_trolley)
    protected void onTrolleyClick() {
        // Only a non-empty selection is passed on, under "EXTRA_DATA".
        if (selected.size() > 0) {
            b(SelectedServiceFragment.class, "EXTRA_DATA", selected);
        } else {
            b((CharSequence) "请先选择服务");
        }
    }
}
