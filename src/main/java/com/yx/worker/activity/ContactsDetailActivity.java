/*
 * Shows one contact's profile and the services that contact offers. onViewCreated fills the
 * profile views from the Contacts extra, then adds a ServiceItemHolder as the list header with an
 * empty adapter before the base setup runs. The H, F and b(String) overrides write loading, empty
 * and error text into that header. D fetches the contact's services, and b(Object) builds a new
 * adapter and drops the header. Tapping the phone row dials the contact, and tapping a service row
 * hands that service's Id on with WorkerDetailActivity.
 */
package com.yx.worker.activity;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.andframe.adapter.AfListAdapter;
import com.andframe.adapter.item.AfItemViewer;
import com.andframe.annotation.MustLogined;
import com.andframe.annotation.inject.InjectExtra;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindItemClick;
import com.andframe.annotation.view.BindView;
import com.andframe.api.adapter.ItemViewer;
import com.andframe.impl.pager.StatusLayouter;
import com.valnora.activity.BaseLoadActivity;
import com.valnora.annotation.BindTitle;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.yx.worker.R;
import com.yx.worker.api.ServiceApi;
import com.yx.worker.model.entity.Contacts;
import com.yx.worker.model.entity.FindService;
import com.yx.worker.model.entity.MyService;
import com.yx.worker.util.PhoneUtils;
import com.yx.worker.util.PriceFormat;
import com.yx.worker.util.ThumbnailUrl;

import java.util.ArrayList;
import java.util.List;

/** 联系人详情 */
@MustLogined(UserLoginActivity.class)
@BindLayout(R.layout.activity_contacts_detail)
@BindTitle(R.string.activity_contacts_detail)
@StatusBarPaddingType(Toolbar.class)
public class ContactsDetailActivity extends BaseLoadActivity {


    /**
     * Must be non-null, since bindContactInfo, loadServices and onClick read its fields directly.
     */
    @InjectExtra("EXTRA_DATA")
    Contacts mContacts;

    @BindView(R.id.contacts_detail_avatar)
    ImageView mIvAvatar;

    @BindView(R.id.contacts_detail_id)
    TextView mTvId;
    @BindView(R.id.contacts_detail_name)
    TextView mTvName;
    @BindView(R.id.contacts_detail_sex)
    TextView mTvSex;
    @BindView(R.id.contacts_detail_age)
    TextView mTvAge;
    @BindView(R.id.contacts_detail_phone)
    TextView mTvPhone;

    @BindView(R.id.contacts_detail_service_lyt)
    View mLytServices;

    @BindView(R.id.contacts_detail_service_list)
    ListView mLvServices;

    private ServiceAdapter mServiceAdapter;
    /**
     * loadServices assigns the fetched list here, and showServices builds its adapter from this
     * field, so it holds the rows shown after a load.
     */
    private List<MyService> mServices = new ArrayList<>();
    /**
     * One holder instance serves as the status header. Its view is added in initServiceList and
     * removed in showServices, and showMessage rewrites it in place.
     */
    ServiceItemHolder mHeaderHolder = new ServiceItemHolder();


    @Override
    public Object D() {
        return loadServices();
    }

    @Override
    public void b(Object o) {
        showServices((List) o);
    }

    public List<MyService> loadServices() {
        // Stores the result in mServices as well as returning it, because showServices later reads
        // that field.
        return mServices = ServiceApi.findListByUser(mContacts);
    }

    public void showServices(List<MyService> list) {
        mServiceAdapter = new ServiceAdapter(m(), mServices);
        // Once services arrive, the status header is taken off so the loading or empty text no
        // longer sits above the rows. The count check skips removal when no header is attached.
        if (mLvServices.getHeaderViewsCount() > 0) {
            mLvServices.removeHeaderView(mHeaderHolder.a());
        }
        mLvServices.setAdapter(mServiceAdapter);
    }

    @Override
    public void onViewCreated() {
        bindContactInfo();
        // The header holder has to exist before the base setup runs, since H() writes into it.
        initServiceList();
        super.onViewCreated();
    }

    private void initServiceList() {
        // The holder is set up with this activity before its view is fetched for addHeaderView.
        mHeaderHolder.a(this, null);
        mLvServices.addHeaderView(mHeaderHolder.a());
        // An empty adapter is set so the list shows only the header until the load finishes.
        mServiceAdapter = new ServiceAdapter(m(), new ArrayList<>());
        mLvServices.setAdapter(mServiceAdapter);
    }

    private void bindContactInfo() {
        a(new View[]{mIvAvatar}).a(ThumbnailUrl.withThumbnailSuffix(mContacts.HeadUrl));
        // For example, an Id of 42 shows "Id:42".
        mTvId.setText(String.format("Id:%s", mContacts.Id));
        mTvName.setText(mContacts.NickName);
        // Only the string "1" shows 女; any other value, null included, shows 男.
        mTvSex.setText("1".equals(mContacts.SexNum) ? "女" : "男");
        mTvAge.setText(String.valueOf(mContacts.Age));
        mTvPhone.setText(mContacts.Mobile);
    }

    @Override
    public StatusLayouter b(View view) {
        return null;
    }

    @BindClick(R.id.contacts_detail_phone)
    public void onClick(View view) {
        // A null or empty number is ignored rather than passed to PhoneUtils.dial.
        if (!TextUtils.isEmpty(mContacts.Mobile)) {
            PhoneUtils.dial(this, mContacts.Mobile);
        }
    }

    @BindItemClick(R.id.contacts_detail_service_list)
    public void onItemClick(int position) {
        MyService service = mServiceAdapter.get(position);
        // Only the Id is copied into the FindService, so the next screen gets nothing else about
        // the service.
        FindService findService = new FindService();
        findService.Id = service.Id;
        a(WorkerDetailActivity.class, "EXTRA_DATA", findService, "EXTRA_TITLE", "服务详情");
    }

    @Override
    public void H() {
        this.mHeaderHolder.showMessage("正在加载...");
    }

    @Override
    public void F() {
        this.mHeaderHolder.showMessage("暂时还没有服务");
    }

    @Override
    public void b(String text) {
        this.mHeaderHolder.showMessage(text);
    }

    /**
     * Every row, whatever its type, gets a fresh ServiceItemHolder.
     */
    class ServiceAdapter extends AfListAdapter<MyService> {

        public ServiceAdapter(Context context, List<MyService> items) {
            super(context, items);
        }

        @Override
        public ItemViewer<MyService> a(int type) {
            return new ServiceItemHolder();
        }
    }

    /**
     * Used both for service rows and, through mHeaderHolder, as the status header; both uses write
     * to the same name view.
     */
    @BindLayout(R.layout.listitem_contacts_detail)
    class ServiceItemHolder extends AfItemViewer<MyService> {

        @BindView(R.id.contacts_detail_price)
        TextView mTvPrice;
        @BindView(R.id.contacts_detail_name)
        TextView mTvName;

        int mPosition = 0;

        @Override
        public void a(MyService service, int position) {
            this.mPosition = position;
            // The price text comes from PriceFormat using the whole service, and the name view
            // shows the Profession.
            mTvPrice.setText(PriceFormat.servicePriceText(service));
            mTvName.setText(service.Profession);
        }

        /** Shows only the name view, filled with the given message, and hides the other children. */
        public void showMessage(String message) {
            // Assumes the inflated item root is a ViewGroup; otherwise this cast throws
            // ClassCastException.
            ViewGroup container = (ViewGroup) this.mItemView;
            int count = container.getChildCount();
            // Lifts the single-line limit so messages of up to four lines fit in the name view.
            mTvName.setSingleLine(false);
            mTvName.setMaxLines(4);
            mTvName.setText(message);
            for (int i = 0; i < count; i++) {
                View child = container.getChildAt(i);
                if (child != mTvName) {
                    child.setVisibility(View.GONE);
                }
            }
        }
    }
}
