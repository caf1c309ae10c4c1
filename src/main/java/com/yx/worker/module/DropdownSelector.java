/*
 * Shows a button with a current value and, on tap, a popup list of string choices under it.
 * setItems builds the list adapter, whose rows highlight the entry at selectedIndex; a row tap
 * stores the index, updates the shown text, closes the popup and notifies the listener, and
 * onDismiss restores the button's background. setItems must be called before select or before a
 * row can be tapped, since both use the adapter.
 */
package com.yx.worker.module;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.andframe.adapter.AfListAdapter;
import com.andframe.adapter.item.AfItemViewer;
import com.andframe.annotation.inject.Inject;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindItemClick;
import com.andframe.annotation.view.BindView;
import com.andframe.api.adapter.ItemViewer;
import com.andframe.api.viewer.Viewer;
import com.andframe.feature.AfView;
import com.andframe.module.AfViewModule;
import com.andframe.util.display.ScreenMetrics;
import com.yx.worker.R;

import java.util.Arrays;
import java.util.List;

@BindLayout(R.id.dropdown_layout)
public class DropdownSelector extends AfViewModule implements PopupWindow.OnDismissListener {

    @BindView(R.id.dropdown_icon)
    ImageView mIvIcon;
    @BindView(R.id.dropdown_value)
    TextView mTvValue;
    @BindView(R.id.dropdown_list)
    ListView mListView;
    @BindView(R.id.dropdown_layout_btn)
    View mBtLayout;

    private PopupWindow popup;
    /**
     * -1 means nothing is selected, so no row is highlighted until a choice is made.
     */
    private Integer selectedIndex = -1;
    private AfListAdapter<String> adapter;
    private DropdownListener listener;

    @BindClick(R.id.dropdown_layout_btn)
    public void onClick(View v) {
        mBtLayout.setBackgroundResource(R.drawable.selector_dropdown_upper);
        // A new popup wraps the same mListView on every tap, sized to the button's current width;
        // the true flag makes it focusable.
        popup = new PopupWindow(mListView, mBtLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so the outside-touch setting below can dismiss the popup on
        // older Android versions; transparent keeps it invisible.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置点击其他地方popupWindow消失。
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(DropdownSelector.this);
        popup.showAsDropDown(mBtLayout, 0, ScreenMetrics.a(5.0f));
    }

    @Override
    protected void a(Viewer host, View view) {
        super.a(host, view);
        new AfView(mListView).a();
        mListView.setVisibility(View.VISIBLE);
    }

    @BindItemClick(R.id.dropdown_list)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The index is stored first, so rows drawn after this point compare against the new
        // selection.
        selectedIndex = position;
        adapter.b();
        mTvValue.setText(adapter.get(position));
        // popup is only assigned in onClick, so this relies on the list having been opened through
        // the button.
        popup.dismiss();
        if (listener != null) {
            listener.onItemSelected(position);
        }
    }

    public void setItems(String... items) {
        setItems(Arrays.asList(items));
    }

    public void setItems(List<String> items) {
        adapter = new AfListAdapter<String>(getView().getContext(), items) {
            @Override
            public ItemViewer<String> a(int type) {
                return new AfItemViewer<String>(R.layout.module_dropdown_item) {
                    @BindView(R.id.dropdown_item_value)
                    TextView mTvValue;
                    @Inject
                    Resources resources;

                    @Override
                    public void a(String item, int position) {
                        mTvValue.setText(item);
                        // selectedIndex unboxes to int for this comparison; with -1 no position
                        // matches.
                        if (selectedIndex == position) {
                            mTvValue.setTextColor(resources.getColor(R.color.colorPrimary));
                            mTvValue.setBackgroundColor(Color.WHITE);
                            // This resource replaces the white color set on the line before.
                            mTvValue.setBackgroundResource(R.drawable.selector_dropdown_item);
                        } else {
                            mTvValue.setTextColor(Color.WHITE);
                            mTvValue.setBackgroundColor(Color.TRANSPARENT);
                        }
                    }
                };
            }
        };
        mListView.setAdapter(adapter);
    }

    @Override
    public void onDismiss() {
        mBtLayout.setBackgroundResource(R.drawable.selector_button_blue);
    }

    /**
     * Unlike a row tap, this does not notify the listener, so a selection made in code stays
     * silent.
     */
    public void select(int index) {
        selectedIndex = index;
        mTvValue.setText(adapter.get(index));
    }

    public void setListener(DropdownListener listener) {
        this.listener = listener;
    }

    public interface DropdownListener {
        void onItemSelected(int index);
    }
}
