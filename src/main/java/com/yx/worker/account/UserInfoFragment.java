/*
 * Displays the logged-in user's profile and saves edits to each field. Clicks open dialogs whose
 * small listener classes call back into the save methods, and these all lead to updateField.
 * updateField sends a User carrying only Id and the changed field through UserApi.update; when
 * result.k() is true, it copies the value into loginUser and its view and posts UserUpdatedEvent.
 * The avatar goes through the picker, AvatarPickListener and AvatarUploadTask, and then
 * updateField with the uploaded Path. The work place goes through CommonMapActivity under request
 * code 50 and then saveWorkPlace.
 */
package com.yx.worker.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.andframe.AndFrame;
import com.andframe.annotation.MustLogined;
import com.andframe.annotation.inject.InjectExtra;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindView;
import com.andframe.exception.AfExceptionHandler;
import com.andframe.feature.AfIntent;
import com.andframe.task.AfHandlerTask;
import com.andframe.task.ParamTask;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.valnora.annotation.statusbar.StatusBarTranslucent;
import com.valnora.e.BaseFragment;
import com.valnora.f.ActionBinder;
import com.baidu.mapapi.model.LatLng;
import com.yx.worker.R;
import com.yx.worker.activity.CommonMapActivity;
import com.yx.worker.activity.UserLoginActivity;
import com.yx.worker.api.ImageFileApi;
import com.yx.worker.api.UserApi;
import com.yx.worker.application.App;
import com.yx.worker.holder.UserUpdatedEvent;
import com.yx.worker.model.Geometry;
import com.yx.worker.model.ImageFile;
import com.yx.worker.model.User;
import com.yx.worker.model.UserEx;
import com.yx.worker.model.entity.LoginUser;
import com.yx.worker.module.AgePicker;
import com.yx.worker.util.GenderFormat;
import com.yx.worker.util.ThumbnailUrl;
import com.yx.worker.util2.IdCardValidator;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Calendar;

@BindLayout(R.layout.fragment_user_infomation)
@StatusBarTranslucent
@StatusBarPaddingType(Toolbar.class)
@MustLogined(UserLoginActivity.class)
public class UserInfoFragment extends BaseFragment {
    @BindView(R.id.user_infomation_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.user_infomation_id)
    TextView mTvId;
    @BindView(R.id.user_infomation_name)
    TextView mTvName;
    @BindView(R.id.user_infomation_sex)
    TextView mTvSex;
    @BindView(R.id.user_infomation_age)
    TextView mTvAge;
    @BindView(R.id.user_infomation_phone)
    TextView mTvPhone;
    @BindView(R.id.user_infomation_idcard)
    TextView mTvIdcard;

    @BindView(R.id.user_infomation_service_list)
    ListView mLvServices;

    @InjectExtra(value = "EXTRA_TITLE", necessary = false)
    String mTitle;

    /**
     * Read once, when the fragment is constructed. Every successful save writes into this same
     * object, so later dialogs open with the saved values.
     */
    private LoginUser loginUser = App.get().getLoginUser();
    /**
     * Set in setupAvatarPicker and given every activity result, so setupAvatarPicker has to run
     * before any result arrives.
     */
    private ActionBinder.PictureField avatarPicker;

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // An empty or missing EXTRA_TITLE keeps the layout's own title.
        if (!TextUtils.isEmpty(mTitle)) {
            a(R.id.titlebar_title).a_(mTitle);
        }
        setupAvatarPicker();
        bindUserInfo();
    }

    private void setupAvatarPicker() {
        ActionBinder picker = new ActionBinder(this);
        picker.a("设置");
        // The chain receives the avatar image id, its layout id and an int array holding 512. It
        // ends with AvatarPickListener, whose callback calls uploadAvatarFile with the picked
        // path.
        avatarPicker = picker.c(R.id.user_infomation_avatar)
                .a(R.id.user_infomation_avatar_lyt)
                .a(new int[]{512})
                .c()
                .a(AvatarPickListener.create(this));
    }

    /**
     * Builds an AvatarUploadTask for the picked path. The avatar view only changes after the
     * upload's e sees k() as true and the following updateField submission also succeeds.
     */
    boolean uploadAvatarFile(ActionBinder.BoundView item, String path) {
        return a(new AvatarUploadTask(new File(path))).a();
    }

    private void bindUserInfo() {
        // HeadUrl gets the thumbnail suffix before display, the same as in updateField's avatar
        // branch.
        a(mIvAvatar).a(ThumbnailUrl.withThumbnailSuffix(loginUser.HeadUrl));
        mTvId.setText(String.format("Id：%s", loginUser.Id));
        mTvName.setText(loginUser.NickName);
        mTvSex.setText(GenderFormat.genderText(loginUser.SexNum));
        // Age 0 means no known age, so a placeholder is shown instead of "0". Age 27 shows "27".
        if (loginUser.Age == 0) {
            mTvAge.setText("未知");
        }else{
            mTvAge.setText(String.valueOf(loginUser.Age));
        }
        mTvPhone.setText(loginUser.Mobile);
        mTvIdcard.setText(loginUser.IDCard);
        a(R.id.user_infomation_address).a_(loginUser.WorkPlace);
    }

    @Override
    protected void a(AfIntent data, int code, int result) {
        // Every result, whatever its code or outcome, goes to the avatar picker before code 50 is
        // checked.
        avatarPicker.a(data, code, result);
        if (result == Activity.RESULT_OK) {
            switch (code) {
                case 50: // work place picked on the map
                    String workPlace = data.a("EXTRA_RESULT", "");
                    LatLng deputy = data.a("EXTRA_DEPUTY", LatLng.class);
                    // Both the address text and the coordinates must be present. Otherwise the
                    // stored work place stays as it was.
                    if (!TextUtils.isEmpty(workPlace) && deputy != null) {
                        saveWorkPlace(workPlace, deputy);
                    }
                    break;
            }
        }
        // The base class still receives every result after the local handling.
        super.a(data, code, result);
    }

    @BindClick(R.id.user_infomation_name)
    public void onNameClick(View view) {
        String name = getString(R.string.user_infomation_name);
        // The dialog opens filled with the current nickname, and NameInputValidator sends the
        // entered text back to saveName.
        AndFrame.a(getContext()).a("修改" + name, loginUser.NickName, NameInputValidator.create(this));
    }

    boolean saveName(EditText edit, String text) {
        updateField(R.id.user_infomation_name, text);
        return true;
    }
    
    void saveSex(DialogInterface dialog, int which) {
        // The which value is sent as text, so which 1 becomes SexNum "1".
        updateField(R.id.user_infomation_sex, String.valueOf(which));
    }

    @BindClick(R.id.user_infomation_sex)
    public void onSexClick(View view) {
        String[] sex = {"男", "女"};
        AndFrame.a(getContext()).a("修改性别", sex,SexSelectListener.create(this));
    }

    @BindClick(R.id.user_infomation_age)
    public void onAgeClick(View view) {
        // The picker starts at the stored age. The same instance goes to AgePickListener, so
        // saveAge reads what was set in this dialog.
        AgePicker agePicker = AgePicker.create(this, loginUser.Age);
        AndFrame.a(getContext()).a("修改年龄", agePicker.getView(), "确认", AgePickListener.create(this, agePicker));
    }

    void saveAge(AgePicker agePicker, DialogInterface dialog, int which) {
        // The picked integer is sent as text, and updateField turns it back into a Birthday.
        updateField(R.id.user_infomation_age, agePicker.getValue() + "");
    }

    @BindClick(R.id.user_infomation_phone)
    public void onPhoneClick(View view) {
        String name = getString(R.string.user_infomation_phone);
        // The dialog uses a phone input type and starts with the current mobile number.
        AndFrame.a(getContext()).a("修改" + name, loginUser.Mobile, InputType.TYPE_CLASS_PHONE, PhoneInputValidator.create(this));
    }

    boolean savePhone(EditText edit, String text) {
        updateField(R.id.user_infomation_phone, edit.getText().toString());
        return true;
    }

    @BindClick(R.id.user_infomation_idcard)
    public void onIdCardClick(View view) {
        String name = getString(R.string.user_infomation_idcard);
        AndFrame.a(getContext()).a("修改" + name, loginUser.IDCard, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PHONETIC, IdCardInputValidator.create(this));
    }

    boolean saveIdCard(EditText edit, String text) {
        try {
            // validate signals a rejection by throwing. Any exception skips updateField, shows a
            // message built from the exception, and returns false to the dialog listener.
            IdCardValidator.validate(text);
            updateField(R.id.user_infomation_idcard, text);
            return true;
        } catch (Exception e) {
            b(AfExceptionHandler.b(e,"身份证验证失败"));
        }
        return false;
    }

    @BindClick(R.id.user_infomation_address)
    public void onAddressClick() {
        String workPlace = loginUser.WorkPlace;
        // Stored coordinates are added under EXTRA_DEPUTY; without them, only EXTRA_DATA true and
        // the address text under EXTRA_MAIN are sent. Both branches use request code 50, which the
        // result handler matches.
        if (loginUser.WorkPlaceBaiduLngLat != null) {
            LatLng latLng = loginUser.WorkPlaceBaiduLngLat.toLatLng();
            Object[] args = {"EXTRA_DATA", true, "EXTRA_MAIN", workPlace, "EXTRA_DEPUTY", latLng};
            a(CommonMapActivity.class, 50, args);
        } else {
            Object[] args = {"EXTRA_DATA", true, "EXTRA_MAIN", workPlace};
            a(CommonMapActivity.class, 50, args);
        }
    }

    private void saveWorkPlace(String workPlace, LatLng deputy) {
        // Only Id and the work-place fields are sent, plus Address when the user has none yet.
        UserEx user = new UserEx();
        user.Id = loginUser.Id;
        user.WorkPlace = workPlace;
        user.WorkPlaceBaiduLngLat = new Geometry(deputy);
        // Address is copied from the work place only when it is empty, so an existing address is
        // never overwritten. The success branch repeats the same check on loginUser.
        if (TextUtils.isEmpty(loginUser.Address)) {
            user.Address = workPlace;
        }
        a(user, new ParamTask.AbstractParamCallback<UserEx>() {
            @Override
            public void e(UserEx user) {
                UserApi.update(user);
            }

            @Override
            public void a(UserEx user, ParamTask result) {
                UserInfoFragment.this.o();
                // Only this branch writes the sent values into loginUser and the address view.
                if (result.k()) {
                    loginUser.WorkPlace = user.WorkPlace;
                    loginUser.WorkPlaceBaiduLngLat = user.WorkPlaceBaiduLngLat;
                    if (TextUtils.isEmpty(loginUser.Address)) {
                        loginUser.Address = user.Address;
                    }
                    UserInfoFragment.this.a(R.id.user_infomation_address).a_(user.WorkPlace);
                } else {
                    UserInfoFragment.this.a(result.a("修改失败"));
                }
            }
        });
    }

    /**
     * Sends a change to a single field. field is one of the six view ids below and decides which
     * User property carries text. On success the callback writes the same value into loginUser and
     * the matching view, then posts UserUpdatedEvent.
     */
    private void updateField(final int field, String text) {
        final User user = new User();
        user.Id = loginUser.Id;
        final String value = text;
        switch (field) {
            case R.id.user_infomation_avatar:
                user.HeadUrl = text;
                break;
            case R.id.user_infomation_name:
                user.NickName = text;
                break;
            case R.id.user_infomation_sex:
                user.SexNum = text;
                break;
            case R.id.user_infomation_age:
                Calendar calendar = Calendar.getInstance();
                // Age becomes a birthday by going back that many years from now. Text "30" moves
                // the current date back 30 years.
                calendar.add(Calendar.YEAR, -Integer.valueOf(text));
                user.Birthday = calendar.getTime();
                break;
            case R.id.user_infomation_phone:
                // The number must be 11 digits: a 1, then a digit from 3 to 9. "13900000000"
                // passes, while "12900000000" fails on its second digit and returns before
                // anything is submitted.
                if (!text.matches("1[3-9]\\d{9}")) {
                    a("请输入正确的手机号码");
                    return;
                }
                user.Mobile = text;
                break;
            case R.id.user_infomation_idcard:
                user.IDCard = text;
                break;
        }
        c("正在提交");
        a(user, new ParamTask.AbstractParamCallback<User>() {
            @Override
            public void e(User user) {
                UserApi.update(user);
            }

            @Override
            public void a(User user, ParamTask result) {
                UserInfoFragment.this.o();
                if (result.k()) {
                    switch (field) {
                        case R.id.user_infomation_avatar:
                            loginUser.HeadUrl = value;
                            UserInfoFragment.this.a(mIvAvatar).a(ThumbnailUrl.withThumbnailSuffix(loginUser.HeadUrl));
                            break;
                        case R.id.user_infomation_name:
                            mTvName.setText(value);
                            loginUser.Name = value;
                            loginUser.NickName = value;
                            break;
                        case R.id.user_infomation_sex:
                            mTvSex.setText(GenderFormat.genderText(value));
                            loginUser.SexNum = value;
                            break;
                        // The shown age and Age come from the picked value, not from the computed
                        // Birthday.
                        case R.id.user_infomation_age:
                            mTvAge.setText(value);
                            loginUser.Birthday = user.Birthday;
                            loginUser.Age=Integer.valueOf(value);
                            break;
                        case R.id.user_infomation_phone:
                            mTvPhone.setText(value);
                            loginUser.Mobile = value;
                            break;
                        case R.id.user_infomation_idcard:
                            mTvIdcard.setText(value);
                            loginUser.IDCard = value;
                            break;
                    }
                    // Posted after every successful field update, carrying the whole of loginUser.
                    EventBus.getDefault().post(new UserUpdatedEvent(loginUser));
                } else {
                    UserInfoFragment.this.a(result.a("修改失败"));
                }
            }
        });
    }

    /**
     * Uploads the picked avatar file, then submits the returned Path through updateField. Changing
     * the avatar therefore takes two server calls: the upload and the profile update.
     */
    class AvatarUploadTask extends AfHandlerTask {
        private File avatarFile;
        private ImageFile uploadResult;

        public AvatarUploadTask(File file) {
            avatarFile = file;
        }


        @Override
        protected boolean c() {
            // Shows the upload message, then returns the base c() result unchanged.
            UserInfoFragment.this.c("正在上传头像");
            return super.c();
        }

        @Override
        protected void e() {
            UserInfoFragment.this.o();
            // When k() is true, uploadResult set in f supplies the new HeadUrl. Otherwise a
            // failure message is shown and the avatar stays as it was.
            if (k()) {
                updateField(R.id.user_infomation_avatar, uploadResult.Path);
            } else {
                UserInfoFragment.this.a(a("上传头像失败"));
            }
        }

        @Override
        protected void f() {
            // Sends the file together with loginUser. The returned ImageFile is read later in e.
            uploadResult = ImageFileApi.uploadAvatar(avatarFile, loginUser);
        }
    }

}
