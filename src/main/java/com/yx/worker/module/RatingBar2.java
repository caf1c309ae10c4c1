/*
 * Displays a rating as a row of STAR characters in a text view; its setup override starts it at
 * defaultValue, 3.
 */
package com.yx.worker.module;

import android.view.View;
import android.widget.TextView;

import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindView;
import com.andframe.api.viewer.Viewer;
import com.andframe.module.AfViewModule;
import com.yx.worker.R;

@BindLayout(R.id.ratingbar_layout)
public class RatingBar2 extends AfViewModule {

    private static final Character STAR = '\u2605';

    @BindView(R.id.ratingbar_back)
    TextView mTvBack;
    @BindView(R.id.ratingbar_value)
    TextView mTvValue;

    private int defaultValue = 3;
    private int minValue = 0;
    private int maxValue = 5;

    public RatingBar2() {
    }

    @Override
    protected void a(Viewer host, View view) {
        super.a(host, view);
        setRating(defaultValue);
    }

    /**
     * Values above maxValue are capped: setRating(7) shows 5 stars, setRating(4) shows 4, and 0 or
     * a negative value leaves the text empty.
     */
    public void setRating(int star) {
        mTvValue.setText(buildStars(star > maxValue ? maxValue : star));
    }

    private String buildStars(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(STAR);
        }
        return builder.toString();
    }
}
