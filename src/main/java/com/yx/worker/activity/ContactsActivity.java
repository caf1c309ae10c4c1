/*
 * Lists the logged-in user's contacts page by page, with a tab strip of profession groups above
 * the list. Tab 0 clears the filter, and any other tab selects the group at its position minus one
 * before u() is called. a(Page) then queries either all contacts or those of the selected
 * profession. Whenever a first page arrives, the groups are fetched again through
 * GroupLoadCallback and rebuilt into a ViewPager of blank pages that feeds the tab strip. Tapping
 * a row opens its detail page, and the call button dials the number held in its tag.
 */
package com.yx.worker.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andframe.adapter.item.AfItemViewer;
import com.andframe.annotation.MustLogined;
import com.andframe.annotation.mark.MarkCache;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindView;
import com.andframe.api.adapter.ItemViewer;
import com.andframe.model.Page;
import com.andframe.task.AfHandlerTask;
import com.andframe.task.ParamTask;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.valnora.activity.BaseListActivity;
import com.valnora.annotation.BindTitle;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.flyco.tablayout.SlidingTabLayout;
import com.yx.worker.R;
import com.yx.worker.api.ContactsApi;
import com.yx.worker.application.App;
import com.yx.worker.dictionary.WorkerStatus;
import com.yx.worker.model.entity.Contacts;
import com.yx.worker.model.entity.ContactsGroup;
import com.yx.worker.model.entity.LoginUser;
import com.yx.worker.util.LocationUtils;
import com.yx.worker.util.PhoneUtils;
import com.yx.worker.util.ThumbnailUrl;

import java.util.List;

@MustLogined(UserLoginActivity.class)
@MarkCache
@BindLayout(R.layout.activity_contacts)
@BindTitle(R.string.activity_contacts)
@StatusBarPaddingType(Toolbar.class)
public class ContactsActivity extends BaseListActivity<Contacts> {

    /**
     * Groups from the last non-empty load. The group at index i here belongs to tab i + 1, since
     * tab 0 is the whole list.
     */
    private List<ContactsGroup> mGroups;

    @BindView(R.id.hire_contacts_tab)
    SlidingTabLayout mSlidingTabLayout;

    @BindView(R.id.hire_contacts_viewpager)
    ViewPager mViewPager;

    /**
     * Read once when the activity is constructed, so every query uses the user who was logged in
     * at that time.
     */
    private LoginUser mUser = App.get().getLoginUser();

    /**
     * Null means no filter. After a reload it is matched against the new groups by ProfessionId.
     */
    private ContactsGroup mSelectedGroup;

    /**
     * Whether the page being loaded is the first one. a(Page) sets it before c() handles the page.
     */
    private boolean mFirstPage;

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        a(Integer.valueOf(R.id.hire_contacts_tab_lyt)).a();

        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position, true);
                if (position == 0) {
                    mSelectedGroup = null;
                } else {
                    // Tab positions are offset by one from mGroups, so tab 2 selects
                    // mGroups.get(1).
                    mSelectedGroup = mGroups.get(position - 1);
                }
                u();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    @Override
    public void a(Contacts item,int position){
        super.a(item, position);
        // The tapped contact is passed to the detail page as EXTRA_DATA.
        a(ContactsDetailActivity.class, "EXTRA_DATA", item);
    }

    @Override
    public List<Contacts> a(Page page) {
        // For example, a page starting at 20 sets the flag to false, so the groups are left as
        // loaded.
        mFirstPage = page.FirstResult == 0;
        if (mSelectedGroup != null) {
            return ContactsApi.findPageByUserAndProfessionId(mUser, mSelectedGroup.ProfessionId, page);
        }
        return ContactsApi.findPageByUser(mUser, page);
    }

    @Override
    public void c(AfHandlerTask task, List<Contacts> datas) {
        // Groups are fetched with every first page (the first load, a refresh, a tab change), however
        // short it is; further pages leave them as they are.
        if (datas != null && mFirstPage) {
            // The callback is started with null data; neither of its methods uses the data it
            // receives.
            a(null, new GroupLoadCallback());
        }
        super.c(task, datas);
    }

    @Override
    public ItemViewer<Contacts> a(int type) {
        return new AfItemViewer<Contacts>(R.layout.listitem_contacts) {

            @Override
            public void a(Contacts contacts, int position) {
                // The avatar uses the thumbnail form of HeadUrl rather than the full image URL.
                a(R.id.contacts_avatar).a(ThumbnailUrl.withThumbnailSuffix(contacts.HeadUrl));
                a(R.id.contacts_title).a_(contacts.Name);
                a(R.id.contacts_phone).a_(contacts.Mobile);
                a(R.id.contacts_distance).a_(LocationUtils.geometryDistanceText(contacts.WorkPlaceBaiduLngLat));
                a(R.id.contacts_call).a((Object) contacts.Mobile);
                // Statuses other than idle and busy show the layout's blank status, as a new row does.
                WorkerStatus status = WorkerStatus.fromOrdinal(contacts.Status);
                switch (status) {
                    default:
                        a(R.id.contacts_status).a_("").f(R.drawable.af_button_green);
                        break;
                    case idle:
                        a(R.id.contacts_status).a_("空闲").f(R.drawable.af_button_green);
                        break;
                    case busy:
                        a(R.id.contacts_status).a_("忙碌").f(R.drawable.af_button_red);
                        break;
                }

            }

            @BindClick(R.id.contacts_call)
            public void onClick(View view) {
                // Only a String tag is dialed; a button without one does nothing.
                if (view.getTag() instanceof String) {
                    PhoneUtils.call(getContext(), view.getTag().toString());
                }
            }
        };
    }


    /**
     * Content for every tab is a blank TextView, because the list below shows the contacts and the
     * pager exists only for the tabs.
     */
    public static class EmptyPageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new TextView(inflater.getContext());
        }
    }

    private class GroupPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        public GroupPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // One page more than there are groups, for the leading whole-list tab.
            return mGroups.size() + 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                // 加出近期联系人的总和
                int count = 0;
                // The whole-list title adds up the group counts, so groups of 3 and 5 give a count
                // of 8.
                for (ContactsGroup group : mGroups) {
                    count += group.Count;
                }
                return "全部(" + count + ")";
            }
            ContactsGroup group = mGroups.get(position - 1);
            // Other titles join the profession label with its own count, so a group with Count 5
            // shows the label followed by (5).
            return group.Profession+"(" + group.Count + ")";
        }

        @Override
        public Fragment getItem(int position) {
            return new EmptyPageFragment();
        }
    }

    /**
     * e() loads the groups from the API, and a() then hands them to mGroups and the tab strip on
     * the main thread, where the pager adapter reads mGroups.
     */
    class GroupLoadCallback implements ParamTask.ParamCallback {
        /**
         * Filled by loadGroups and read by showGroups. A new callback is made for each first page,
         * so one load never reads another's result.
         */
        private List<ContactsGroup> groups;

        @Override
        public void a(Object data, ParamTask loader) {
            showGroups((ContactsGroup) data, loader);
        }

        @Override
        public void e(Object data) {
            loadGroups((ContactsGroup) data);
        }

        public void loadGroups(ContactsGroup data) {
            groups = ContactsApi.findContactsGroupByUser(mUser);
        }

        public void showGroups(ContactsGroup data, ParamTask loader) {
            // With no groups the pager and tabs are left as they were.
            if (groups != null && groups.size() > 0) {
                mGroups = groups;
                // A new adapter is built on every load, so the tab titles pick up the latest
                // counts.
                mViewPager.setAdapter(new GroupPagerAdapter(ContactsActivity.this.getSupportFragmentManager()));
                // The tab of the group that filters the list stays selected.
                for (int i = 0; mSelectedGroup != null && i < mGroups.size(); i++) {
                    if (TextUtils.equals(mGroups.get(i).ProfessionId, mSelectedGroup.ProfessionId)) {
                        mViewPager.setCurrentItem(i + 1, false);
                    }
                }
                ContactsActivity.this.a(Integer.valueOf(R.id.hire_contacts_tab_lyt)).c();
                // The strip is bound again each time because the pager's adapter was just
                // replaced.
                mSlidingTabLayout.setViewPager(mViewPager);
            }
        }
    }
}
