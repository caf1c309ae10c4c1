/*
 * Shows and edits the logged-in user's profile and that user's list of services. Each profile edit
 * builds a fresh User (or a UserEx for the work place) that holds the Id and only the changed
 * field, sends it through UserApi.update inside a ParamTask callback, and copies the value into
 * the shared mUser and its view only when the task succeeds. Services load through D() into
 * b(Object), which swaps in a new ServiceAdapter. While the list is empty, one ServiceItemHolder
 * is reused as a list header to show status text. Results from AddServiceActivity (request codes
 * 30 and 40) and CommonMapActivity (50) come back through the overridden a(AfIntent, int, int).
 */
package com.yx.worker.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.andframe.AndFrame;
import com.andframe.adapter.AfListAdapter;
import com.andframe.adapter.item.AfItemViewer;
import com.andframe.annotation.MustLogined;
import com.andframe.annotation.inject.InjectExtra;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindItemClick;
import com.andframe.annotation.view.BindView;
import com.andframe.api.adapter.ItemViewer;
import com.andframe.exception.AfExceptionHandler;
import com.andframe.feature.AfIntent;
import com.andframe.impl.pager.StatusLayouter;
import com.andframe.task.AfHandlerTask;
import com.andframe.task.AfTask;
import com.andframe.task.ParamTask;
import com.valnora.activity.BaseLoadActivity;
import com.valnora.annotation.BindTitle;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.baidu.mapapi.model.LatLng;
import com.valnora.f.ActionBinder;
import com.yx.worker.R;
import com.yx.worker.api.ImageFileApi;
import com.yx.worker.api.ServiceApi;
import com.yx.worker.api.UserApi;
import com.yx.worker.application.App;
import com.yx.worker.util2.IdCardValidator;
import com.yx.worker.model.Geometry;
import com.yx.worker.model.ImageFile;
import com.yx.worker.model.User;
import com.yx.worker.model.UserEx;
import com.yx.worker.model.entity.LoginUser;
import com.yx.worker.model.entity.MyService;
import com.yx.worker.module.AgePicker;
import com.yx.worker.util.GenderFormat;
import com.yx.worker.util.PriceFormat;
import com.yx.worker.util.ThumbnailUrl;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * mUser is read from App.get().getLoginUser() when the activity is constructed and is dereferenced
 * directly in onViewCreated, so a login user must exist by then; MustLogined names
 * UserLoginActivity for the other case.
 */
@StatusBarPaddingType(Toolbar.class)
@BindLayout(R.layout.activity_user_infomation)
@BindTitle(R.string.activity_user_infomation)
@MustLogined(UserLoginActivity.class)
public class UserInfomationActivity extends BaseLoadActivity
{
	//region View 属性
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
	@BindView(R.id.user_infomation_avatar)
	ImageView mIvAvatar;
	@BindView(R.id.user_infomation_service_list)
	ListView mLvServices;
	/**
	 * Optional; when it is non-empty, onViewCreated puts this text on the titlebar_title view in
	 * place of the bound title.
	 */
	@InjectExtra(value = "EXTRA_TITLE", necessary = false)
	String mTitle;
	//endregion
	//region 数据和状态
	private ServiceAdapter mServiceAdapter;
	/**
	 * Assigned in setupAvatarPicker and handed every activity result first, before the
	 * request-code switch runs.
	 */
	private ActionBinder.PictureField mAvatarPicker;
	/**
	 * A holder that is never bound to the adapter; its item view serves as the list header that
	 * carries loading, error and empty messages while there are no services.
	 */
	private ServiceItemHolder mStatusView = new ServiceItemHolder();
	/**
	 * Shared profile state: each success callback writes into it, and loadServices stores the
	 * fetched list in its services field.
	 */
	private LoginUser mUser = App.get().getLoginUser();
	//endregion

	//region View
	@Override
	public Object D()
	{
		// Delegates to loadServices, so the fetched list is also cached on mUser.services.
		return loadServices();
	}

	@Override
	public void b(Object data)
	{
		// The cast relies on D() always returning a List<MyService>.
		showServices((List<MyService>) data);
	}

	@Override
	public void onViewCreated()
	{
		mStatusView.a(this, null);
		// With no cached services, the status holder is added as a header over an empty adapter so
		// load messages have a place to show; otherwise the cached list is shown at once.
		// addHeaderView runs before setAdapter, which older ListView versions require.
		if (mUser.services.size() == 0)
		{
			mLvServices.addHeaderView(mStatusView.a());
			mServiceAdapter = new ServiceAdapter(this, new ArrayList<MyService>());
			mLvServices.setAdapter(mServiceAdapter);
		}
		else
		{
			mLoadHelper.b(false);
			mServiceAdapter = new ServiceAdapter(this, mUser.services);
			mLvServices.setAdapter(mServiceAdapter);
		}
		super.onViewCreated();
		if (!TextUtils.isEmpty(mTitle))
		{
			a(R.id.titlebar_title).a_(mTitle);
		}
		setupAvatarPicker();
		showUserInfo();
	}

	@Override
	public StatusLayouter b(View v)
	{
		// Returns no StatusLayouter; the loading, error and empty texts are written into
		// mStatusView by H(), b(String) and F() below.
		return null;
	}

	private void setupAvatarPicker()
	{
		ActionBinder picker = new ActionBinder(this);
		picker.a("设置");
		// The chain ends by registering uploadAvatar, which receives the path of the picked image.
		mAvatarPicker = picker.c(R.id.user_infomation_avatar).a(R.id.user_infomation_avatar_lyt).a(new int[]{512}).c().a(this::uploadAvatar);
	}

	boolean uploadAvatar(ActionBinder.BoundView picker, String path)
	{
		// The profile's HeadUrl is not touched here; it changes only after AvatarUploadTask
		// succeeds and calls updateUserField.
		return a(new AvatarUploadTask(new File(path))).a();
	}

	/**
	 * Works in two stages: f() uploads the local file with ImageFileApi, then e() sends the
	 * returned server path as the new HeadUrl. A failed upload leaves the profile record alone.
	 */
	class AvatarUploadTask extends AfHandlerTask
	{
		/**
		 * Set in f() and read in e() only on the success branch.
		 */
		private ImageFile mUploadedFile;
		private File mFile;

		public AvatarUploadTask(File file)
		{
			mFile = file;
		}

		@Override
		protected boolean c()
		{
			UserInfomationActivity.this.c("正在上传头像");
			return super.c();
		}

		@Override
		protected void e()
		{
			UserInfomationActivity.this.o();
			if (k())
			{
				// Stores the uploaded file's Path, not the local file path.
				updateUserField(R.id.user_infomation_avatar, mUploadedFile.Path);
			}
			else
			{
				UserInfomationActivity.this.a(a("上传头像失败"));
			}
		}

		@Override
		protected void f()
		{
			mUploadedFile = ImageFileApi.uploadAvatar(mFile, mUser);
		}
	}

	/**
	 * Fills every profile view from mUser once; later edits refresh single views in the update
	 * callbacks instead of calling this again.
	 */
	private void showUserInfo()
	{
		a(new View[]{mIvAvatar}).a(ThumbnailUrl.withThumbnailSuffix(mUser.HeadUrl));
		mTvId.setText(String.format("Id：%s", mUser.Id));
		mTvName.setText(mUser.NickName);
		mTvSex.setText(GenderFormat.genderText(mUser.SexNum));
		// An Age of 0 is shown as 未知 ("unknown") rather than as the number 0.
		if (mUser.Age == 0)
		{
			mTvAge.setText("未知");
		}
		else
		{
			mTvAge.setText(String.valueOf(mUser.Age));
		}
		mTvPhone.setText(mUser.Mobile);
		mTvIdcard.setText(mUser.IDCard);
		a(R.id.user_infomation_address).a_(mUser.WorkPlace);
	}

	@BindClick(R.id.user_infomation_service_add)
	public void onAddServiceClick(View view)
	{
		// Request code 30 with EXTRA_INDEX -1 marks a new service; the returned service is
		// appended in a(AfIntent, int, int).
		a(AddServiceActivity.class, 30, "EXTRA_INDEX", -1);
	}

	@Override
	protected void a(AfIntent data, int requestCode, int resultCode)
	{
		// The picker sees every result, whatever the request code and whether or not it is
		// RESULT_OK.
		mAvatarPicker.a(data, requestCode, resultCode);
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
				// If the adapter is still empty, the status header is removed before the first
				// service is added, because the header exists only for empty-list messages.
				case 30:
					// 添加服务
					if (mServiceAdapter.getCount() == 0)
					{
						mLvServices.removeHeaderView(mStatusView.a());
					}
					mServiceAdapter.add(data.a("EXTRA_RESULT", MyService.class));
					break;
				// EXTRA_INDEX falls back to 0 when it is absent, so in that case the returned
				// service replaces the first row.
				case 40:
					// 修改服务信息
					mServiceAdapter.set(data.a("EXTRA_INDEX", 0), data.a("EXTRA_RESULT", MyService.class));
					break;
				case 50:
					// 修改工作地点
					String workPlace = data.a("EXTRA_RESULT", "");
					LatLng lngLat = data.a("EXTRA_DEPUTY", LatLng.class);
					if (!TextUtils.isEmpty(workPlace) && lngLat != null)
					{
						saveWorkPlace(workPlace, lngLat);
					}
					break;
			}
		}
		super.a(data, requestCode, resultCode);
	}

	@BindClick(R.id.titlebar_right_image)
	public void onLogoutClick()
	{
		AndFrame.a(getContext()).a("注销提示", "确定要注销吗？", "点错了", null, "注销", this::doLogout);
	}
	/**
	 * Logs out through App, then finishes the activity returned by m().
	 */
	void doLogout(DialogInterface dialog, int which)
	{
		App.get().logout();
		this.m().finish();
	}

	@BindItemClick(R.id.user_infomation_service_list)
	public void onItemClick(int index)
	{
		// When the adapter is empty there are no rows to edit, so the click is ignored. The row
		// index travels as EXTRA_INDEX so that case 40 can replace the same row.
		if (mServiceAdapter.size() > 0)
		{
			a(AddServiceActivity.class, 40, "EXTRA_DATA", mServiceAdapter.get(index), "EXTRA_INDEX", index);
		}
	}

	@BindClick(R.id.user_infomation_name_lyt)
	public void onNameClick(View view)
	{
		String title = getString(R.string.user_infomation_name);
		AndFrame.a(getContext()).a("修改" + title, mUser.NickName, this::onNameInput);
	}

	/**
	 * Accepts any input. The name is stored locally only after the server update succeeds, and
	 * then into both Name and NickName.
	 */
	final boolean onNameInput(EditText edit, String value)
	{
		updateUserField(R.id.user_infomation_name, value);
		return true;
	}

	void onSexSelected(DialogInterface dialog, int which)
	{
		// which is the position in the items array of onSexClick, so 男 sends "0" and 女 sends "1";
		// reordering that array changes the stored value.
		updateUserField(R.id.user_infomation_sex, String.valueOf(which));
	}

	@BindClick(R.id.user_infomation_sex_lyt)
	public void onSexClick(View view)
	{
		String[] items = {"男", "女"};
		AndFrame.a(getContext()).a("修改性别", items, this::onSexSelected);
	}

	@BindClick(R.id.user_infomation_age_lyt)
	public void onAgeClick(View view)
	{
		// The picker starts at the current age, which may be 0 when the age is unknown.
		AgePicker picker = AgePicker.create(this, mUser.Age);

		AndFrame.a(getContext()).a("修改年龄", picker.getView(), "确认", (DialogInterface dialog, int which) -> onAgeSelected(picker, dialog, which));
	}

	void onAgeSelected(AgePicker picker, DialogInterface dialog, int which)
	{
		// The age is passed on as text; updateUserField turns it into a Birthday.
		updateUserField(R.id.user_infomation_age, picker.getValue() + "");
	}

	@BindClick(R.id.user_infomation_phone_lyt)
	public void onPhoneClick(View view)
	{
		String title = getString(R.string.user_infomation_phone);
		AndFrame.a(getContext())//
				.a("修改" + title, mUser.Mobile, InputType.TYPE_CLASS_PHONE, this::onPhoneInput);
	}

	boolean onPhoneInput(EditText edit, String value)
	{
		updateUserField(R.id.user_infomation_phone, edit.getText().toString());
		return true;
	}

	@BindClick(R.id.user_infomation_idcard_lyt)
	public void onIdCardClick(View view)
	{
		String title = getString(R.string.user_infomation_idcard);
		AndFrame.a(getContext())//
				.a("修改" + title, mUser.IDCard, 193, this::onIdCardInput);
	}

	/**
	 * Returns true only when IdCardValidator.validate throws nothing and the update is submitted.
	 * Any exception shows its message, with 身份证验证失败 as the fallback, and returns false.
	 */
	boolean onIdCardInput(EditText edit, String value)
	{
		try
		{
			IdCardValidator.validate(value);
			updateUserField(R.id.user_infomation_idcard, value);
			return true;
		}
		catch (Exception e)
		{
			b((CharSequence) AfExceptionHandler.b(e, "身份证验证失败"));
		}
		return false;
	}

	@BindClick(R.id.user_infomation_address_lyt)
	public void onAddressClick()
	{
		// The current coordinates are passed to the map only when they are stored; otherwise only
		// the address text is passed.
		final String Address = mUser.WorkPlace;
		if (mUser.WorkPlaceBaiduLngLat != null)
		{
			LatLng lngLat = mUser.WorkPlaceBaiduLngLat.toLatLng();
			a(CommonMapActivity.class, 50, "EXTRA_DATA", true, "EXTRA_MAIN", Address, "EXTRA_DEPUTY", lngLat);
		}
		else
		{
			a(CommonMapActivity.class, 50, "EXTRA_DATA", true, "EXTRA_MAIN", Address);
		}
	}

	private void saveWorkPlace(String Address, LatLng lngLat)
	{
		// Only the work-place fields are sent. Address is filled from the work place only when the
		// user has no Address yet, and the success callback keeps to the same rule, so an existing
		// Address is never overwritten.
		final UserEx user = new UserEx();
		user.WorkPlace = Address;
		user.WorkPlaceBaiduLngLat = new Geometry(lngLat);
		if (TextUtils.isEmpty(mUser.Address))
		{
			user.Address = Address;
		}
		a(user, new ParamTask.AbstractParamCallback()
		{
			@Override
			public void e(Object input)
			{
				UserApi.update((UserEx) input);
			}

			@Override
			public void a(Object input, ParamTask task)
			{
				UserInfomationActivity.this.o();
				UserEx saved = (UserEx) input;
				// On success the local values are copied from the request object that was sent,
				// not from a server reply.
				if (task.k())
				{
					mUser.WorkPlace = saved.WorkPlace;
					mUser.WorkPlaceBaiduLngLat = saved.WorkPlaceBaiduLngLat;
					if (TextUtils.isEmpty(mUser.Address))
					{
						mUser.Address = saved.Address;
					}
					UserInfomationActivity.this.a(R.id.user_infomation_address).a_(saved.WorkPlace);
				}
				else
				{
					UserInfomationActivity.this.a(task.a("修改失败"));
				}
			}
		});
	}

	/**
	 * field is a row's view id and picks which single User property is filled; any other id sends
	 * a User with only the Id. All local state and views change only in the success branch of the
	 * callback.
	 */
	private void updateUserField(final int field, final String value)
	{
		final User user = new User();
		user.Id = mUser.Id;
		switch (field)
		{
			case R.id.user_infomation_avatar:
				user.HeadUrl = value;
				break;
			case R.id.user_infomation_name:
				user.NickName = value;
				break;
			case R.id.user_infomation_sex:
				user.SexNum = value;
				break;
			case R.id.user_infomation_age:
				Calendar calendar = Calendar.getInstance();
				// Age becomes a birthday counted back from now: value "30" gives today's date 30
				// years earlier. Integer.valueOf throws on text that is not a number.
				calendar.add(Calendar.YEAR, -Integer.valueOf(value));
				user.Birthday = calendar.getTime();
				break;
			case R.id.user_infomation_phone:
				// Eleven digits starting with 1 then 3 to 9. "14712345678" passes and
				// "12712345678" is rejected. Rejection returns before the progress dialog is
				// shown.
				if (value.matches("1[3-9]\\d{9}"))
				{
					user.Mobile = value;
				}
				else
				{
					a("请输入正确的手机号码");
					return;
				}
				break;
			case R.id.user_infomation_idcard:
				user.IDCard = value;
				break;
		}
		c("正在提交");
		a(user, new ParamTask.AbstractParamCallback()
		{
			@Override
			public void e(Object input)
			{
				UserApi.update((User) input);
			}

			@Override
			public void a(Object input, ParamTask task)
			{
				UserInfomationActivity.this.o();
				if (task.k())
				{
					switch (field)
					{
						case R.id.user_infomation_avatar:
							mUser.HeadUrl = value;
							UserInfomationActivity.this.a(new View[]{mIvAvatar}).a(ThumbnailUrl.withThumbnailSuffix(mUser.HeadUrl));
							break;
						case R.id.user_infomation_name:
							mTvName.setText(value);
							mUser.Name = value;
							mUser.NickName = value;
							break;
						case R.id.user_infomation_sex:
							mTvSex.setText(GenderFormat.genderText(value));
							mUser.SexNum = value;
							break;
						case R.id.user_infomation_age:
							mTvAge.setText(value);
							// Keeps both the computed Birthday from the sent User and the
							// whole-number Age in step.
							mUser.Birthday = ((User) input).Birthday;
							mUser.Age = Integer.valueOf(value);
							break;
						case R.id.user_infomation_phone:
							mTvPhone.setText(value);
							mUser.Mobile = value;
							break;
						case R.id.user_infomation_idcard:
							mTvIdcard.setText(value);
							mUser.IDCard = value;
							break;
					}
				}
				else
				{
					UserInfomationActivity.this.a(task.a("修改失败"));
				}
			}
		});
	}
	//endregion

	public List<MyService> loadServices()
	{
		// Caching the result on mUser.services lets a later onViewCreated show the list at once.
		return mUser.services = ServiceApi.findListByUser(mUser);
	}

	public void showServices(List<MyService> data)
	{
		// A new adapter replaces the old one on each load. removeHeaderView is harmless when the
		// header is already gone, because ListView just returns false.
		mServiceAdapter = new ServiceAdapter(this, data);
		mLvServices.removeHeaderView(mStatusView.a());
		mLvServices.setAdapter(mServiceAdapter);
	}

	/**
	 * H(), b(String) and F() write the loading, error and empty texts into the header holder.
	 */
	@Override
	public void H()
	{
		mStatusView.showMessage("正在加载...");
	}

	@Override
	public void b(String msg)
	{
		mStatusView.showMessage(msg);
	}

	@Override
	public void F()
	{
		mStatusView.showMessage("暂时还没有服务");
	}

	/**
	 * Each row gets its own ServiceItemHolder, which also carries that row's delete handler.
	 */
	class ServiceAdapter extends AfListAdapter<MyService>
	{
		public ServiceAdapter(Context context, List<MyService> data)
		{
			super(context, data);
		}

		@Override
		public ItemViewer<MyService> a(int type)
		{
			return new ServiceItemHolder();
		}
	}

	@BindLayout(R.layout.listitem_service)
	class ServiceItemHolder extends AfItemViewer<MyService>
	{
		@BindView(R.id.service_price)
		TextView mTvPrice;
		@BindView(R.id.service_name)
		TextView mTvName;
		/**
		 * Both fields are set on each bind, so a delete click acts on the service and row position
		 * last bound to this holder.
		 */
		int mPosition = 0;
		MyService mService;

		@Override
		public void a(MyService service, int position)
		{
			mPosition = position;
			mService = service;
			mTvName.setText(service.Profession);
			mTvPrice.setText(PriceFormat.servicePriceText(service));
		}

		@BindClick(R.id.service_delete)
		public void onClick(View view)
		{
			// ServiceApi.delete runs in f(); only when k() reports success is the row at mPosition
			// removed from the adapter.
			UserInfomationActivity.this.b((CharSequence) "正在删除...");
			UserInfomationActivity.this.a(new AfHandlerTask()
			{
				@Override
				protected void e()
				{
					if (k())
					{
						UserInfomationActivity.this.b((CharSequence) "删除成功");
						mServiceAdapter.remove(mPosition);
					}
					else
					{
						UserInfomationActivity.this.a("删除失败", mException);
					}
				}

				@Override
				protected void f()
				{
					ServiceApi.delete(mService);
				}
			});
		}

		//region 提示文本
		public void showMessage(String message)
		{
			// Casts the item view to a ViewGroup, lets the name text span up to four lines, and
			// hides every other child so the holder reads as a message row.
			ViewGroup group = (ViewGroup) mItemView;
			int length = group.getChildCount();
			mTvName.setSingleLine(false);
			mTvName.setMaxLines(4);
			mTvName.setText(message);
			for(int i = 0; i < length; i++){
				View view = group.getChildAt(i);
				if(view != mTvName){
					view.setVisibility(View.GONE);
				}
			}
		}
		//endregion
	}
}
