package com.yx.worker.servicebind;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.andframe.AndFrame;
import com.andframe.adapter.AfListAdapter;
import com.andframe.adapter.item.FieldItemViewer;
import com.andframe.annotation.inject.Inject;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindItemClick;
import com.andframe.annotation.view.BindView;
import com.andframe.api.adapter.ItemViewer;
import com.andframe.cache.NamedCache;
import com.valnora.annotation.BindTitle;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.valnora.e.BaseFragment;
import com.yx.worker.R;
import com.yx.worker.application.App;
import com.yx.worker.holder.ServiceChangedEvent;
import com.yx.worker.model.model3.entity.BindHistory;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@BindLayout(R.layout.fragment_service_bind)
@BindTitle(R.string.fragment_service_bind)
@StatusBarPaddingType(Toolbar.class)
public class ServiceBindFragment extends BaseFragment implements View.OnClickListener {

    @Inject("KEY_BindHistory")
    protected NamedCache mCaches = null;

    protected List<BindHistory> history = null;
    protected BindHistoryAdapter adapter;

    @BindView
    protected ListView mListView;

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        history = mCaches.a("KEY_BindHistory", BindHistory.class);
        // Sorted newest first; an empty history gets two default addresses, which stay in memory
        // only until a bind saves the list.
        Collections.sort(history, BindHistoryComparator.getInstance());
        if(history.isEmpty()){
            history.add(new BindHistory("192.168.1.207:8080"));
            history.add(new BindHistory("server.example:82"));
        }
        // The adapter shares this history list, so entries that saveHistory updates or adds are in
        // the list it shows.
        a(mListView).a(adapter = new BindHistoryAdapter(getContext(), history));
        a(R.id.service_bind_address).a_(mCaches.a("KEY_BINDLAST", ""));
    }

    // newest first
    static int compareByTime(BindHistory bindHistory, BindHistory bindHistory2) {
        // The arguments are swapped in compareTo so later times sort first; e.g. 10:00 against
        // 09:00 gives a negative result, putting 10:00 ahead.
        return bindHistory2.time.compareTo(bindHistory.time);
    }

    @Override
    @BindClick({R.id.mine_setup_button, R.id.main_header_setup})
    public void onClick(View view) {
        // The input is trimmed, so an entry of only spaces counts as empty and shows the prompt
        // instead of binding.
        String address = a(R.id.service_bind_address).e().toString().trim();
        if(!TextUtils.isEmpty(address)) {
            bindServer(address);
        } else {
            a("请输入服务器地址");
        }
    }

    @BindItemClick
    public void onItemClick(final int position) {
        // When App.get().j() is true, binding waits for the dialog's confirm button, and the
        // cancel button has no listener; otherwise the tapped entry is bound at once.
        if (App.get().j()) {
            AndFrame.a(getContext())
                    .a("注销提示",
                            "您已经登陆，切换服务器会自动退出登陆，确定要切换服务器吗？",
                            "切换",
                            ConfirmSwitchListener.create(this, position),
                            "取消",
                            null);
        } else {
            bindServer(((BindHistory)adapter.get(position)).url);
        }
    }

    void onSwitchConfirmed(int position, DialogInterface dialog, int which) {
        // The logout happens before bindServer, so the old session ends before the new base URI is
        // set.
        App.get().logout();
        bindServer(((BindHistory) adapter.get(position)).url);
    }

    protected void bindServer(String address) {
        try {
            com.yx.worker.api.core.BaseApi.configure(URI.create("http://"+address.replace("http://","")));
            a("EXTRA_RESULT", true);
            getActivity().finish();
            // These steps run only if configure succeeds; an exception anywhere in the try skips
            // the rest, including the history save and the event.
            saveHistory(address);
            a("绑定成功");
            org.greenrobot.eventbus.EventBus.getDefault().post(new ServiceChangedEvent());
        }catch (Exception e){
            a("服务器地址无效", e);
        }
    }

    private void saveHistory(String address) {
        if(history == null){
            history = new ArrayList<BindHistory>();
        }
        boolean saved = false;
        for(BindHistory bindHistory : history){
            // A matching url only gets a fresh time, so the same address is not added twice; an
            // unmatched address is appended as a new entry.
            if(TextUtils.equals(bindHistory.url, address)){
                saved = true;
                bindHistory.time = new Date();
            }
        }
        if(!saved){
            history.add(new BindHistory(address));
        }
        // The whole list and the last address are written back, so onViewCreated can restore both.
        mCaches.a("KEY_BindHistory", history);
        mCaches.a("KEY_BINDLAST", (Object) address);
    }

    class BindHistoryAdapter extends AfListAdapter<BindHistory> {

        BindHistoryAdapter(Context context, List<BindHistory> histories) {
            super(context, histories);
        }

        @Override
        public ItemViewer<BindHistory> a(int viewType) {
            // Rows use the platform simple_list_item_1 layout bound to the url field; when the row
            // view is a TextView, its text size, gray color and single-line mode are then set.
            return new FieldItemViewer<BindHistory>(android.R.layout.simple_list_item_1, "url", -1) {
                @Override
                public void a(View view) {
                    super.a(view);
                    if(view instanceof TextView){
                        TextView tv = (TextView)view;
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ServiceBindFragment.this.getResources().getDimension(R.dimen.textsize_content));
                        tv.setTextColor(ServiceBindFragment.this.getResources().getColor(R.color.gray_dark));
                        tv.setSingleLine(true);
                    }
                }
            };
        }
    }
}
