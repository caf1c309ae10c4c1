/*
 * Builds an age chooser from a shared number-picker layout: only the first wheel is used, limited
 * to 14 through 100 with a default of 25, and the other two wheels are hidden. create inflates the
 * layout, hands it to AfViewModule.a and then applies the requested age when it is in range.
 */
package com.yx.worker.module;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindView;
import com.andframe.api.viewer.Viewer;
import com.andframe.feature.AfView;
import com.andframe.module.AfViewModule;
import com.yx.worker.R;

@BindLayout(R.id.numberpicker_layout)
public class AgePicker extends AfViewModule {

    @BindView(R.id.numberpicker_0)
    NumberPicker mPicker0;
    @BindView(R.id.numberpicker_1)
    NumberPicker mPicker1;
    @BindView(R.id.numberpicker_2)
    NumberPicker mPicker2;
    @BindView(R.id.numberpicker_unit)
    TextView mTvUnit;

    @SuppressLint("InflateParams")
    public static AgePicker create(Viewer host, int age) {
        View layout = LayoutInflater.from(host.getContext()).inflate(R.layout.module_numberpicker, null);
        AgePicker picker = AfViewModule.a(host, AgePicker.class, new AfView(layout));
        // Ages outside 14..100 are ignored and the default stays; for example create(host, 10)
        // keeps 25, while create(host, 40) shows 40. The null check means create may return null.
        if (picker != null && age >= 14 && age <= 100) {
            picker.setValue(age);
        }
        return picker;
    }

    @Override
    protected void a(Viewer host, View view) {
        super.a(host, view);
        mTvUnit.setText("个");
        mPicker0.setMinValue(14);
        mPicker0.setMaxValue(100);
        mPicker1.setVisibility(View.GONE);
        mPicker2.setVisibility(View.GONE);
        mPicker0.setValue(25);
        mTvUnit.setText("岁");
    }

    public int getValue() {
        return mPicker0.getValue();
    }

    /**
     * No range check here; the value goes straight to the picker whose bounds are 14 and 100.
     */
    public void setValue(int age) {
        mPicker0.setValue(age);
    }
}
