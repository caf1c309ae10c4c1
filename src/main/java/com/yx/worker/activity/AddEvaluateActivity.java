package com.yx.worker.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.andframe.annotation.MustLogined;
import com.andframe.annotation.inject.InjectExtra;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindView;
import com.andframe.task.AfHandlerTask;
import com.valnora.activity.BaseActivity;
import com.valnora.annotation.BindTitle;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.yx.worker.R;
import com.yx.worker.api.OrderEvaluateApi;
import com.yx.worker.model.JobOrder;
import com.yx.worker.model.OrderEvaluate;
import com.yx.worker.model.entity.Contacts;
import com.yx.worker.util.LocationUtils;
import com.yx.worker.util.ThumbnailUrl;

import java.util.Date;

@MustLogined(UserLoginActivity.class)
@BindLayout(R.layout.activity_add_evaluate)
@BindTitle(R.string.activity_add_evaluate)
@StatusBarPaddingType(Toolbar.class)
public class AddEvaluateActivity extends BaseActivity {

    /**
     * Both extras are dereferenced in onViewCreated, so neither may be null.
     */
    @InjectExtra("EXTRA_MAIN")
    JobOrder mOrder;
    @InjectExtra("EXTRA_DATA")
    Contacts mPerson;
    @BindView({R.id.add_evaluate_value_1, R.id.add_evaluate_value_2, R.id.add_evaluate_value_3})
    RatingBar[] mRbValues;
    @BindView({R.id.add_evaluate_txt_1, R.id.add_evaluate_txt_2, R.id.add_evaluate_txt_3})
    TextView[] mTvTexts;

    /**
     * Indexed in step with mTvTexts and mRbValues: position 0, 1 and 2 of each label array names
     * the rating stored from the bar at the same index.
     */
    private int[] employerLabelIds = new int[]{R.string.evaluate_employer_manner, R.string.evaluate_employer_checkout, R.string.evaluate_employer_job};
    private int[] serviceLabelIds = new int[]{R.string.evaluate_service_manner, R.string.evaluate_service_response_time, R.string.evaluate_service_quality};

    OrderEvaluate orderEvaluate = new OrderEvaluate();

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        orderEvaluate.OrderId = mOrder.Id;
        a(R.id.add_evaluate_avatar).a(ThumbnailUrl.withThumbnailSuffix(mPerson.HeadUrl));
        a(R.id.add_evaluate_title).a_(mPerson.Name);
        a(R.id.add_evaluate_phone).a_(mPerson.Mobile);
        a(R.id.add_evaluate_status).a();
        // Without a location, both distance views get a() instead of a distance text.
        if (mPerson.WorkPlaceBaiduLngLat != null) {
            a(R.id.add_evaluate_distance_icon).a_(LocationUtils.geometryDistanceText(mPerson.WorkPlaceBaiduLngLat));
        } else {
            a(R.id.add_evaluate_distance_icon).a();
            a(R.id.add_evaluate_distance).a();
        }
        // TextUtils.equals treats two nulls as equal, so a contact and order that both lack an id
        // take the service branch.
        if (TextUtils.equals(mPerson.Id, mOrder.UserId)) {
            for (int i = 0; i < mTvTexts.length; i++) {
                mTvTexts[i].setText(serviceLabelIds[i]);
            }
        } else {
            for (int i = 0; i < mTvTexts.length; i++) {
                mTvTexts[i].setText(employerLabelIds[i]);
            }
        }
        // Starting every bar at 0 lets the submit check detect a rating the user never set.
        for (RatingBar rb : mRbValues) {
            rb.setRating(0);
        }
    }

    @BindClick({R.id.btn_cancel, R.id.btn_submit})
    public void onSubmitClick(View view) {
        String value = a(R.id.add_evaluate_value).e().toString();
        // The text check comes first; only with non-empty text are the ratings checked, and any
        // bar still at 0 stops the submit before the model is touched.
        if (!TextUtils.isEmpty(value)) {
            for (RatingBar rb : mRbValues) {
                if (rb.getRating() == 0) {
                    a("请先设置评价值");
                    return;
                }
            }
            if (TextUtils.equals(mPerson.Id, mOrder.UserId)) {
                orderEvaluate.EvaluateServiceTime = new Date();
                orderEvaluate.EvaluateService = value;
                // getRating() returns a float and the cast truncates, so a 3.5 rating is stored as
                // 3.
                orderEvaluate.ServiceMannerScore = (int) mRbValues[0].getRating();
                orderEvaluate.ServiceTimeScore = (int) mRbValues[1].getRating();
                orderEvaluate.ServiceQualityScore = (int) mRbValues[2].getRating();
                // Starting from floatValue() keeps the sum and the division in float: ratings 5, 4
                // and 4 give 13 / 3 = 4.33 rather than an integer 4.
                orderEvaluate.ServiceScoreTotal = orderEvaluate.ServiceMannerScore.floatValue();
                orderEvaluate.ServiceScoreTotal += orderEvaluate.ServiceTimeScore;
                orderEvaluate.ServiceScoreTotal += orderEvaluate.ServiceQualityScore;
                orderEvaluate.ServiceScoreTotal /= 3F;
            } else {
                orderEvaluate.EvaluateEmployerTime = new Date();
                orderEvaluate.EvaluateEmployer = value;
                orderEvaluate.EmployerMannerScore = (int) mRbValues[0].getRating();
                orderEvaluate.EmployerCheckoutScore = (int) mRbValues[1].getRating();
                orderEvaluate.JobScore = (int) mRbValues[2].getRating();
                orderEvaluate.EmployerScoreTotal = orderEvaluate.EmployerMannerScore.floatValue();
                orderEvaluate.EmployerScoreTotal += orderEvaluate.EmployerCheckoutScore;
                orderEvaluate.EmployerScoreTotal += orderEvaluate.JobScore;
                orderEvaluate.EmployerScoreTotal /= 3F;
            }
            c("正在提交...");
            a(new AfHandlerTask() {

                @Override
                protected void f() {
                    // Runs with the fields filled above; the contact is passed along with the
                    // evaluation.
                    OrderEvaluateApi.publish(orderEvaluate, mPerson);
                }

                @Override
                protected void e() {
                    AddEvaluateActivity.this.o();
                    // Only when k() holds is the evaluation passed under EXTRA_RESULT and
                    // m().finish() called; otherwise the page keeps the text already entered.
                    if (k()) {
                        AddEvaluateActivity.this.a("EXTRA_RESULT", orderEvaluate);
                        AddEvaluateActivity.this.m().finish();
                    } else {
                        AddEvaluateActivity.this.a(a("发表评价失败"));
                    }
                }
            });
        } else {
            a("请先输入评价信息");
        }
    }

}
