/*
 * Lets a logged-in user fill in a job posting and publish it. Setup seeds mJob with the user's id,
 * the current time, one worker, the current location, the last cached place and the optional
 * injected profession. Each click handler opens a dialog or the map screen and writes the choice
 * into both mJob and its TextView, so the model and the screen stay in step. On submit the
 * description is copied in, mJob goes through FieldChecker.checkMust and JobApi.publish, and when
 * k() holds the place is cached, a FindJob built from mJob and the user is set as the result, and
 * ReserveActivity opens unless mNeedBack is true.
 */
package com.yx.worker.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.andframe.AndFrame;
import com.andframe.annotation.MustLogined;
import com.andframe.annotation.inject.InjectExtra;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindView;
import com.andframe.cache.NamedCache;
import com.andframe.dialog.DateDialogListener;
import com.andframe.feature.AfIntent;
import com.andframe.task.AfHandlerTask;
import com.andframe.util.AfDateFormat;
import com.andframe.util.JsonUtil;
import com.valnora.activity.BaseActivity;
import com.valnora.annotation.BindTitle;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.valnora.annotation.validation.FieldChecker;
import com.yx.worker.R;
import com.yx.worker.api.JobApi;
import com.yx.worker.application.App;
import com.yx.worker.dictionary.Category2;
import com.yx.worker.dictionary.PriceUnit;
import com.yx.worker.model.Geometry;
import com.yx.worker.model.Job;
import com.yx.worker.model.Profession;
import com.yx.worker.model.entity.FindJob;
import com.yx.worker.model.entity.LoginUser;
import com.yx.worker.util.PriceFormat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 发布招聘
 */
@MustLogined(UserLoginActivity.class)
@BindLayout(R.layout.activity_job_publish)
@BindTitle(R.string.activity_job_publish)
@StatusBarPaddingType(Toolbar.class)
public class JobPublishActivity extends BaseActivity {

    @BindView(R.id.job_publish_type)
    TextView mTvProfession;
    @BindView(R.id.job_publish_address)
    TextView mTvAddress;
    @BindView(R.id.job_publish_budget)
    TextView mTvBudget;
    @BindView(R.id.job_publish_time)
    TextView mTvTime;
    @BindView(R.id.job_publish_number)
    TextView mTvNumber;
    @BindView(R.id.job_publish_description)
    EditText mEtDetail;

    /**
     * Optional profession; when present its Id presets ProfessionId, and its label is shown only
     * if Category2 knows the code.
     */
    @InjectExtra(value = "EXTRA_DATA", necessary = false, remark = "工种")
    public Profession mProfession;

    /**
     * From EXTRA_DEPUTY; when true, the success branch of submit skips opening ReserveActivity and
     * just finishes.
     */
    @InjectExtra(value = "EXTRA_DEPUTY", necessary = false)
    private Boolean mNeedBack = false;

    /**
     * The job under construction; every handler writes into it and onSubmitClick sends it as it
     * stands.
     */
    private Job mJob = new Job();

    /**
     * Cache holding LAST_PLACE, which is written after a successful submit and read back during
     * the next setup.
     */
    private NamedCache mCache = NamedCache.a("JobPublishActivity");

    /**
     * Captured once when the activity object is created; its Id becomes EmployerId and its profile
     * fields fill the FindJob result.
     */
    private LoginUser mLoginUser = App.get().getLoginUser();

    @Override
    protected void a(Bundle savedInstanceState, AfIntent intent) {
        super.a(savedInstanceState, intent);

        mJob.EmployerId = mLoginUser.Id;
        Date now = new Date();
        mJob.JobTime = now;
        // Defaults to now; onTimeClick later accepts only dates after the current moment.
        mTvTime.setText(AfDateFormat.c.format(now));

        //初始化人数
        mJob.WorkerCount = 1;
        // One worker is shown as "1人".
        mTvNumber.setText(String.valueOf(mJob.WorkerCount + "人"));

        //初始化地址
        BDLocation location = App.getLocation();
        // The Geometry is created even without a location, because onAddressClick calls toLatLng
        // on it and the map result writes into it without null checks.
        mJob.WorkPlaceBaiduLngLat = new Geometry();
        if (location != null) {
            mJob.WorkPlaceBaiduLngLat.setFromLocation(location);
        }
        // When the cache has no LAST_PLACE the empty default leaves WorkPlace unset and the
        // address text untouched.
        String lastPlace = mCache.a("LAST_PLACE", "");
        if (!TextUtils.isEmpty(lastPlace)) {
            mJob.WorkPlace = lastPlace;
            mTvAddress.setText(lastPlace);
        }

        //工种
        if (mProfession != null) {
            mJob.ProfessionId = mProfession.Id;
            // fromCode may return null; then ProfessionId is still set but no label is shown.
            Category2 category = Category2.fromCode(mProfession.Id);
            if (category != null) {
                mTvProfession.setText(getString(category.labelRes));
            }
        }
    }

    @BindClick(R.id.job_publish_type)
    public void onProfessionClick(View v) {
        // The copied list and the names built from it are captured together by the lambda, so a
        // dialog index points at the same entry in both.
        List<Profession> professions = new ArrayList<>(App.get().getProfessions());
        List<String> names = new ArrayList<>();
        for (Profession item : professions) {
            names.add(item.Name);
        }
        AndFrame.a(getContext())
            .a("请选择工种类型", names.toArray(new String[names.size()]),
                (dialog, index) -> onProfessionSelected(professions, names, dialog, index));
    }

    /**
     * 工种类型被选择
     */
    void onProfessionSelected(List<Profession> professions, List<String> names, DialogInterface dialog, int index) {
        // names was filled in the same order as professions, so index 2 gives the third
        // profession's Id and its name.
        mJob.ProfessionId = professions.get(index).Id;
        mTvProfession.setText(names.get(index));
    }

    /**
     * 时间被点击
     */
    @BindClick(R.id.job_publish_time)
    public void onTimeClick(View view) {
        AndFrame.a(getContext())
            .a(new DateDialogListener() {
                @Override
                protected void a(Date date, int year, int month, int day) {
                    // A date that is not after the current moment leaves JobTime and the text
                    // unchanged and only shows the prompt to pick a later time.
                    if (date.after(new Date())) {
                        mJob.JobTime = date;
                        mTvTime.setText(AfDateFormat.c.format(date));
                    } else {
                        JobPublishActivity.this.a("请选择今天以后的时间");
                    }
                }
            });
    }

    /**
     * 地址被点击
     */
    @BindClick(R.id.job_publish_address)
    public void onAddressClick(View view) {
        // Request code 10 is the one matched in the result handler; the map screen gets true, the
        // current coordinates and the current address text.
        a(CommonMapActivity.class, 10,
                "EXTRA_DATA", true,
                "EXTRA_DEPUTY", mJob.WorkPlaceBaiduLngLat.toLatLng(),
                "EXTRA_MAIN", mTvAddress.getText().toString());
    }

    /**
     * 结算方式被点击
     */
    @BindClick(R.id.job_publish_budget)
    public void onBudgetClick(View view) {
        final String[] options = PriceUnit.labels();
        // Wrapping showPriceInput as a listener lets the unit handlers open the price prompt once
        // a unit has been chosen.
        final OnClickListener listener = this::showPriceInput;
        AndFrame.a(getContext())
            .a("选择结算方式", options,
                (dialog, which) -> onBudgetOptionSelected(listener, options, dialog, which));
    }

    /**
     * The view argument is unused, which is why the unit handlers can pass null.
     */
    void showPriceInput(View view) {
        AndFrame.a(getContext())
            .a("输入价格（元）", InputType.TYPE_CLASS_NUMBER,
                this::setPrice);
    }

    boolean setPrice(EditText input, String price) {
        if (!TextUtils.isEmpty(price)) {
            // Empty input leaves Price unchanged. The numeric input type allows only digits; text
            // that does not fit in an int keeps the prompt open with a hint.
            try {
                // Digits such as "0150" parse to 150; the value is stored without a range check.
                mJob.Price = Integer.valueOf(price);
            } catch (NumberFormatException e) {
                a("请输入有效的整数");
                return false;
            }
            // The text is formatted from the whole job, so it reflects the PriceUnit chosen before
            // the price prompt.
            mTvBudget.setText(PriceFormat.jobPriceText(mJob));
        }
        return true;
    }

    /**
     * 结算方式选项被选择
     */
    void onBudgetOptionSelected(final OnClickListener listener, final String[] options, DialogInterface dialog, int which) {
        // Option 0 asks for a free-text unit and then a price, option 1 is negotiable with no
        // price prompt, and any other index uses its own label as the unit, for example which 2
        // stores options[2] and then opens the price prompt.
        if(which == 0) {
            AndFrame.a(getContext())
                .a("输入结算方式", (input, unit) -> setPriceUnit(listener, input, unit));
        }
        else if(which == 1) {
            // A negotiable job carries price 0, so a price typed earlier is not kept.
            mJob.Price = 0;
            mJob.PriceUnit = PriceUnit.Negotiable.label;
            mTvBudget.setText(PriceFormat.jobPriceText(mJob));
        }
        else{
            mJob.PriceUnit = options[which];
            listener.onClick(null);
        }
    }

    /**
     * 结算方式输入回调
     */
    boolean setPriceUnit(OnClickListener listener, EditText input, String unit) {
        // An empty unit leaves PriceUnit unchanged and skips the price prompt; true is returned
        // either way.
        if (!TextUtils.isEmpty(unit)) {
            mJob.PriceUnit = unit;
            listener.onClick(null);
        }
        return true;
    }

    /**
     * 人数被点击
     */
    @BindClick(R.id.job_publish_number)
    public void onNumberClick(View view) {
        AndFrame.a(getContext())
            .a("设置人数", InputType.TYPE_CLASS_NUMBER,
                this::setWorkerCount);
    }

    /**
     * 人数输入回调
     */
    boolean setWorkerCount(EditText input, String number) {
        if (!TextUtils.isEmpty(number)) {
            try {
                // No lower bound is checked, so "0" is stored as zero workers.
                mJob.WorkerCount = Integer.valueOf(number);
            } catch (NumberFormatException e) {
                a("请输入有效的整数");
                return false;
            }
            mTvNumber.setText(mJob.WorkerCount + "人");
        }
        return true;
    }

    /**
     * 提交按钮被点击
     */
    @BindClick({R.id.job_publish_submit, R.id.header_submit})
    public void onSubmitClick(View view) {
        // The description is read only here, at submit time, not while the user is typing.
        mJob.Description = mEtDetail.getText().toString();
        a(new AfHandlerTask() {
            @Override
            protected void e() {
                JobPublishActivity.this.o();
                if (k()) {
                    JobPublishActivity.this.b("发布成功");
                    // The place is cached only on this branch, so a failed publish does not change
                    // the prefill for the next posting.
                    mCache.a("LAST_PLACE", (Object) mJob.WorkPlace);
                    // The FindJob starts as a JSON copy of mJob, including the Id set in f, and
                    // the employer fields are then taken from the login user.
                    FindJob job = JsonUtil.b(mJob, FindJob.class);
                    job.Employer = mLoginUser.Name;
                    job.EmployerScoreAvg = mLoginUser.EmployerScoreAvg;
                    job.HeadUrl = mLoginUser.HeadUrl;
                    job.Mobile = mLoginUser.Mobile;
                    job.Profession = getString(Category2.fromCode(mJob.ProfessionId).labelRes);
                    JobPublishActivity.this.a("EXTRA_RESULT", job);
                    if (!mNeedBack) {
                        // mJob.Id comes from JobApi.publish in f, so the opened list belongs to
                        // the job just published.
                        JobPublishActivity.this.a(ReserveActivity.class, "EXTRA_DATA", mJob.Id, "EXTRA_TITLE", "发布提醒");
                    }
                    JobPublishActivity.this.m().finish();
                } else {
                    JobPublishActivity.this.a("", mException);
                }
            }

            @Override
            protected boolean c() {
                JobPublishActivity.this.c("正在提交");
                return super.c();
            }

            @Override
            protected void f() throws IllegalAccessException {
                // If checkMust throws, publish is never called and mJob.Id stays unset.
                FieldChecker.checkMust(mJob);
                mJob.Id = JobApi.publish(mJob);
            }
        });
    }

    @Override
    protected void a(AfIntent result, int requestCode, int resultCode) {
        // 地图选点返回的地址与坐标
        if (resultCode == RESULT_OK && requestCode == 10) {
            // When the result has no place, the empty default still overwrites both the address
            // text and WorkPlace.
            String place = result.a("EXTRA_RESULT", "");
            LatLng position = result.a("EXTRA_DEPUTY", LatLng.class);
            // A missing position keeps the coordinates from before the map was opened.
            if (position != null) {
                mJob.WorkPlaceBaiduLngLat.setFromLatLng(position);
            }
            mTvAddress.setText(place);
            mJob.WorkPlace = place;
        }
        // The superclass handler is called for every result, including the ones not handled here.
        super.a(result, requestCode, resultCode);
    }
}
