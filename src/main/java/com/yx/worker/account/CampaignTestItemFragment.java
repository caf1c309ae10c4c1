/*
 * Shows the test form of one activity, whose id comes from EXTRA_DATA, as a list that mixes option
 * items and free-text items, and submits the answers. Choices from all option rows collect in the
 * shared selectedOptions list, which the holder and the option viewer read and toggle. Free-text
 * values are stored on each item by saveItemValue. onSubmitClick checks required values, builds
 * the answer map and chains SubmitAction (which calls submitItems) and MarkSubmittedTask (which
 * calls markSubmitted) on an ActionTask. mSuccess, set from EXTRA_DEPUTY or after a submit, locks
 * both kinds of editing.
 */
package com.yx.worker.account;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.andframe.AndFrame;
import com.andframe.adapter.item.AfItemViewer;
import com.andframe.annotation.inject.InjectExtra;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindView;
import com.andframe.api.adapter.ItemViewer;
import com.andframe.api.adapter.ItemsAdapter;
import com.andframe.impl.wrapper.ItemsAdapterWrapper;
import com.andframe.model.Page;
import com.andframe.task.ActionTask;
import com.andframe.task.AfHandlerTask;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.valnora.annotation.statusbar.StatusBarTranslucent;
import com.valnora.e.BaseListFragment;
import com.yx.worker.R;
import com.yx.worker.api.service.PagerApi;
import com.yx.worker.model.model3.entity.CampaignTestItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@BindLayout(R.layout.fragment_campaign_testitem)
@StatusBarTranslucent
@StatusBarPaddingType(Toolbar.class)
public class CampaignTestItemFragment extends BaseListFragment<CampaignTestItem> {

    @InjectExtra("EXTRA_DATA")
    private String mActivityId;
    /**
     * Optional extra; when it is absent the form starts editable.
     */
    @InjectExtra(value = "EXTRA_DEPUTY", necessary = false)
    boolean mSuccess = false;
    @BindView
    protected RecyclerView mRecyclerView;

    /**
     * Options chosen across all option items, held as the same instances the lists show, since
     * other classes test them with contains and remove.
     */
    protected List<CampaignTestItem.OptionItem> selectedOptions = new ArrayList<>();

    @Override
    protected void onViewCreated() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        super.onViewCreated();
        // Makes the same call markSubmitted makes, so a form opened as already submitted starts in
        // that state.
        if (mSuccess) {
            a(Integer.valueOf(R.id.fct_submit)).a();
        }
    }

    @Override
    public List<CampaignTestItem> a(Page page) {
        // Once the adapter has items, nothing is fetched and the adapter's d_() list is returned.
        if (mAdapter != null && mAdapter.size() > 0) {
            return mAdapter.d_();
        }
        List<CampaignTestItem> items = PagerApi.findCampaignTestItems(mActivityId);
        // keep the options that were already selected and add those marked as selected
        for (CampaignTestItem item : items) {
            if (item.Options != null && item.Options.size() > 0) {
                // Matching is by Id because a fetch returns new objects. A matching earlier entry
                // is removed and the fresh option is flagged Selected and added, so
                // selectedOptions holds the objects now on screen. Earlier selections whose Id is
                // missing from the new list stay in selectedOptions.
                for (CampaignTestItem.OptionItem it : item.Options) {
                    for (int i = 0; i < selectedOptions.size(); i++) {
                        if (TextUtils.equals(selectedOptions.get(i).Id, it.Id)) {
                            selectedOptions.remove(i);
                            it.Selected = true;
                            break;
                        }
                    }
                    if (it.Selected) {
                        selectedOptions.add(it);
                    }
                }
            }
        }
        return items;
    }

    @BindClick(R.id.fct_submit)
    private void onSubmitClick() {
        Map<String, Object> answerItems = new LinkedHashMap<>();
        for (CampaignTestItem item : mAdapter) {
            // Stops at the first required item with an empty Value and names it; nothing is
            // submitted in that case.
            if (item.Required && TextUtils.isEmpty(item.Value)) {
                b((CharSequence) ("请先填写" + item.Name));
                return;
            }
            // Items without a FieldName are left out. A repeated FieldName keeps the later Value,
            // and LinkedHashMap keeps the list order.
            if (!TextUtils.isEmpty(item.FieldName)) {
                answerItems.put(item.FieldName, item.Value);
            }
        }
        // The submit work and the step that marks the form submitted are given to the task in this
        // order.
        a(new ActionTask("提交", this))
                .a(SubmitAction.create(this, answerItems))
                .a(MarkSubmittedTask.create(this));
    }

    void submitItems(Map<String, Object> answerItems) {
        // Option answers are sent as the converted selectedOptions, separately from the text
        // answers in answerItems.
        PagerApi.submitTestItem(mActivityId, AndFrame.c().a(selectedOptions, OptionItemConverter.getInstance()), answerItems);
    }

    static String optionId(CampaignTestItem.OptionItem it) {
        return it.Id;
    }

    final void markSubmitted() {
        // Once mSuccess is true, CampaignTestItemHolder stops toggling options and the click
        // handler stops prompting for values.
        a(Integer.valueOf(R.id.fct_submit)).a();
        mSuccess = true;
    }

    @Override
    public boolean a(AfHandlerTask task, List<CampaignTestItem> items) {
        return false;
    }

    @Override
    public ItemsAdapter<CampaignTestItem> a(Context context, List<CampaignTestItem> list) {
        // The wrapper is stored in mAdapter as well as returned, because the click handler and the
        // free-text viewer ask it for view types.
        mAdapter = new ItemsAdapterWrapper<CampaignTestItem>(super.a(context, list)) {
            @Override
            public int getViewTypeCount() {
                return 2;
            }
            @Override
            public int getItemViewType(int position) {
                CampaignTestItem item = get(position);
                // Type 1 is a free-text item, with Options null or empty; type 0 has options and
                // gets CampaignTestItemHolder.
                return item.Options == null || item.Options.isEmpty() ? 1 : 0;
            }
        };
        return mAdapter;
    }
    @Override
    public void a(CampaignTestItem item, int index) {
        super.a(item, index);
        // Only free-text rows on a form not yet submitted react to a click, and the prompt carries
        // a CampaignTestInputValidator for that item.
        if (mAdapter.getItemViewType(index) == 1 && !mSuccess) {
            AndFrame.a(this).a("请输入" + item.Name, CampaignTestInputValidator.create(this, item));
        }
    }
    boolean saveItemValue(CampaignTestItem item, EditText view, String value) {
        // The boolean tells the caller whether the value was accepted. An empty value for a
        // required item is refused and Value keeps its old content.
        if (item.Required && TextUtils.isEmpty(value)) {
            b((CharSequence) ("请先输入" + item.Name));
            return false;
        }
        item.Value = value;
        mAdapter.b();
        return true;
    }

    @Override
    public ItemViewer<CampaignTestItem> a(int type) {
        if (type == 1) {
            return new AfItemViewer<CampaignTestItem>(R.layout.listitem_testitem_blank) {
                @Override
                public void a(CampaignTestItem item, int index) {
                    // 10f is passed only when the row directly follows an option row. A free-text
                    // row at index 3 after an option row gets 10f; after another free-text row, or
                    // at index 0, it gets 0f.
                    a(new View[0]).g().c(index != 0 && CampaignTestItemFragment.this.mAdapter.getItemViewType(index - 1) != 1 ? 10f : 0f);
                    a(R.id.ltb_hint).a_(item.Name);
                    // The flag is true when the item has a value or is required, and the %s in the
                    // hint takes the item's Name.
                    a(R.id.ltb_value)
                            .d(!TextUtils.isEmpty(item.Value) || item.Required)
                            .a_(item.Value)
                            .c("请填写%s", item.Name);
                }
            };
        }
        return new CampaignTestItemHolder(this, R.layout.listitem_testitem);
    }
}
