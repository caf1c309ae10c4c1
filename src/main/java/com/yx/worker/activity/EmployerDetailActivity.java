/*
 * Shows one employer's profile and lets the user open their comments, see the work place on a map
 * or call them. If the EmployerInfo extra already carries a Name, it is shown at once. D then
 * fetches the full record by Id, and b(Object) replaces the field with it, rebinds the views and
 * refills the EvaluatePanel. The H, F and b(String) overrides each call a() on the submit layout
 * after the base call, while G calls c() on it. bindEmployerInfo ends with G, so every bind
 * finishes on that path.
 */
package com.yx.worker.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andframe.annotation.inject.InjectExtra;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindView;
import com.andframe.annotation.view.BindViewModule;
import com.valnora.activity.BaseLoadActivity;
import com.valnora.annotation.BindTitle;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.yx.worker.R;
import com.yx.worker.api.UserApi;
import com.yx.worker.model.entity.EmployerInfo;
import com.yx.worker.module.EvaluatePanel;
import com.yx.worker.util.GenderFormat;
import com.yx.worker.util.LocationUtils;
import com.yx.worker.util.PhoneUtils;
import com.yx.worker.util.ThumbnailUrl;

/** 雇主信息详情页 */
@BindLayout(R.layout.activity_employer_detail)
@BindTitle(R.string.activity_employer_detail)
@StatusBarPaddingType(Toolbar.class)
public class EmployerDetailActivity extends BaseLoadActivity {

    /**
     * setEmployerInfo replaces this once the fetch returns, so from then on the click handlers
     * read the fetched record, not the extra.
     */
    @InjectExtra("EXTRA_DATA")
    private EmployerInfo mEmployerInfo;

    @BindViewModule
    private EvaluatePanel mEvaluatePanel;

    @BindView(R.id.employer_detail_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.employer_detail_title)
    TextView mTvTitle;
    @BindView(R.id.employer_detail_sex)
    TextView mTvSex;
    @BindView(R.id.employer_detail_age)
    TextView mTvAge;
    @BindView(R.id.employer_detail_phone)
    TextView mTvPhone;
    @BindView(R.id.employer_detail_address)
    TextView mTvAddress;
    @BindView(R.id.employer_detail_jobs)
    TextView mTvJobs;
    @BindView(R.id.employer_detail_distance)
    TextView mTvDistance;

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        this.mEvaluatePanel.j_();
        // A Name on the extra is taken as enough data to show before the fetch; without one, the
        // views stay empty until b(Object).
        if (mEmployerInfo.Name != null) {
            bindEmployerInfo(mEmployerInfo);
        }
    }

    @Override
    public Object D() {
        // Fetches by the Id of the current field, which at this point is still the extra.
        return this.loadEmployerInfo();
    }

    @Override
    public void b(Object o) {
        setEmployerInfo((EmployerInfo) o);
    }

    private void bindEmployerInfo(EmployerInfo employer) {
        a(new View[]{mIvAvatar}).a(ThumbnailUrl.withThumbnailSuffix(employer.HeadUrl));
        mTvSex.setText(GenderFormat.genderText(employer.SexNum));
        mTvAge.setText(String.valueOf(employer.Age));
        mTvTitle.setText(employer.Name);
        mTvPhone.setText(employer.Mobile);
        mTvAddress.setText(employer.Address);
        // For example, a PublishCount of 5 shows "5次".
        mTvJobs.setText(employer.PublishCount + "次");
        mTvDistance.setText(LocationUtils.geometryDistanceText(employer.WorkPlaceBaiduLngLat));

        // Ends every bind, including the early one in onViewCreated, with the G override below.
        G();
    }

    private void showEmployer(EmployerInfo employer) {
        bindEmployerInfo(employer);
        // The panel is filled only here, from the fetched record; the early bind in onViewCreated
        // touches the profile views alone.
        mEvaluatePanel.c();
        mEvaluatePanel.bindEmployerInfo(employer);
    }

    @BindClick(R.id.title_button)
    private void onTitleButtonClick() {
        // Passes the current employer under EXTRA_DATA, the key EmployerCommentsActivity injects.
        a(EmployerCommentsActivity.class, "EXTRA_DATA", mEmployerInfo);
    }

    @BindClick(R.id.employer_detail_address)
    public void onAddressClick(View v) {
        // show address location
        a(CommonMapActivity.class, "EXTRA_DEPUTY", mEmployerInfo.WorkPlaceBaiduLngLat.toLatLng());
    }

    @BindClick(R.id.employer_detail_phone)
    public void onPhoneCallClick(View v) {
        // make a phone call
        PhoneUtils.dial(this, mEmployerInfo.Mobile);
    }

    public EmployerInfo loadEmployerInfo() {
        return UserApi.findEmployerInfoByEmployerId(mEmployerInfo.Id);
    }

    public void setEmployerInfo(EmployerInfo mEmployerInfo) {
        // The parameter shadows the field, so this.mEmployerInfo is the field being replaced.
        this.mEmployerInfo = mEmployerInfo;
        showEmployer(mEmployerInfo);
    }

    @Override
    public void H() {
        super.H();
        a(R.id.employer_detail_submit_lyt).a();
    }

    @Override
    public void G() {
        super.G();
        a(R.id.employer_detail_submit_lyt).c();
    }

    @Override
    public void F() {
        super.F();
        a(R.id.employer_detail_submit_lyt).a();
    }

    @Override
    public void b(String text) {
        super.b(text);
        a(R.id.employer_detail_submit_lyt).a();
    }
}
