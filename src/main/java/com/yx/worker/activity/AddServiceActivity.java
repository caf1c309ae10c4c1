/*
 * Lets a logged-in worker create a new service, or edit one passed in as EXTRA_DATA, and returns
 * the saved result to the caller. The a(Bundle, AfIntent) override picks the mode. With no service
 * it builds an empty one at price 0 and may preset the profession from EXTRA_DEPUTY. With a
 * service it fills the fields and retitles the page. Price is set in two dialogs, one for the unit
 * and one for the amount, and both write into mService and refresh the price text. The profession
 * picker offers only professions the user has no service for yet. Submitting copies the
 * description, checks required fields, calls add or update, and on success hands back a MyService
 * copy, adding EXTRA_INDEX when editing.
 */
package com.yx.worker.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.andframe.AndFrame;
import com.andframe.annotation.MustLogined;
import com.andframe.annotation.inject.InjectExtra;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindView;
import com.andframe.feature.AfIntent;
import com.andframe.task.AfHandlerTask;
import com.andframe.util.JsonUtil;
import com.valnora.activity.BaseActivity;
import com.valnora.annotation.BindTitle;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.valnora.annotation.validation.FieldChecker;
import com.yx.worker.R;
import com.yx.worker.api.ServiceApi;
import com.yx.worker.application.App;
import com.yx.worker.dictionary.Category2;
import com.yx.worker.dictionary.PriceUnit;
import com.yx.worker.model.Profession;
import com.yx.worker.model.Service;
import com.yx.worker.model.entity.MyService;
import com.yx.worker.util.PriceFormat;

import java.util.ArrayList;
import java.util.List;

@MustLogined(UserLoginActivity.class)
@BindLayout(R.layout.activity_add_service)
@BindTitle(R.string.activity_service_add)
@StatusBarPaddingType(Toolbar.class)
public class AddServiceActivity extends BaseActivity {

    /**
     * Service to edit. When it is absent the page is in create mode and a(Bundle, AfIntent) builds
     * a new one.
     */
    @InjectExtra(value = "EXTRA_DATA", necessary = false)
    Service mService = null;

    /**
     * Position of the edited service in the caller's list. It is sent back with the result only in
     * edit mode.
     */
    @InjectExtra(value = "EXTRA_INDEX", necessary = false)
    Integer mIndex;

    @BindView(R.id.service_add_profession)
    TextView mTvProfession;

    @BindView(R.id.service_add_price)
    TextView mTvPrice;

    @BindView(R.id.service_add_detail)
    EditText mEtDetail;

    /**
     * Profession code to preset in create mode. It is ignored when a service is passed in or when
     * Category2.fromCode finds no match.
     */
    @InjectExtra(value = "EXTRA_DEPUTY", necessary = false)
    String ProfessionId = null;

    /**
     * Chooses between add and update on submit, and the verb used in the progress, success and
     * failure messages.
     */
    boolean mIsNew = true;

    @Override
    protected void a(Bundle bundle, AfIntent intent) {
        super.a(bundle, intent);
        if (null == mService) {
            mIsNew = true;
            mService = new Service();
            mService.Price = 0;
            // A known code is stored and shown, and its row gets a(false). An empty or unknown
            // code leaves the profession to be picked by hand.
            if (!TextUtils.isEmpty(ProfessionId)) {
                Category2 category2 = Category2.fromCode(ProfessionId);
                if (category2 != null) {
                    mService.ProfessionId = ProfessionId;
                    mTvProfession.setText(getString(category2.labelRes));
                    a(R.id.service_add_profession_lyt).a(false);
                }
            }
        } else {
            mIsNew = false;
            a(R.id.titlebar_title).a_("修改服务");
            mEtDetail.setText(mService.Description);
            mTvPrice.setText(PriceFormat.servicePriceText(mService));
            Category2 category2 = Category2.fromCode(mService.ProfessionId);
            if (category2 != null) {
                mTvProfession.setText(getString(category2.labelRes));
            }
            // An edited MyService has its Profession label cleared here. On success e() fills it
            // again from ProfessionId.
            if (mService instanceof MyService) {
                ((MyService)mService).Profession = null;
            }
        }
        // Both modes set the logged-in user's Id on the service, so a service passed in is
        // submitted under the current user.
        mService.UserId = App.get().getLoginUser().Id;
    }

    @BindClick(R.id.service_add_price)
    public void onPriceClick(View view) {
        String[] labels = PriceUnit.labels();
        // The amount dialog is passed along as a listener so onPriceUnitSelected and
        // applyPriceUnit can open it once a unit is set. They call it with a null view.
        View.OnClickListener listener = this::showPriceInputDialog;
        AndFrame.a(getContext()).a("选择结算方式", labels,
                (dialog, which) -> onPriceUnitSelected(listener, labels, dialog, which));
    }

    private void showPriceInputDialog(View view) {
        AndFrame.a(getContext()).a("输入价格（元）", InputType.TYPE_CLASS_NUMBER, (editText, value) -> applyPrice(editText, value));
    }

    /**
     * Empty input keeps the previous price and the price text unchanged. The method returns true
     * in both cases.
     */
    boolean applyPrice(EditText view, String text) {
        if (!TextUtils.isEmpty(text)) {
            mService.Price = Integer.valueOf(text);
            mTvPrice.setText(PriceFormat.servicePriceText(mService));
        }
        return true;
    }

    /**
     * Position 0 asks for a custom unit name, and position 1 resets price to 0 and sets the negotiable unit. Any
     * other position uses its label as the unit. Only positions 0 and 2+ go on to ask for the
     * amount.
     */
    void onPriceUnitSelected(View.OnClickListener listener, String[] unitlabels, DialogInterface dialog, int position) {
        // Example: picking the label at position 3 stores unitlabels[3] as PriceUnit and opens the
        // amount dialog. The price text is refreshed only after an amount is entered.
        if (position == 0) {
            AndFrame.a(getContext()).a("输入结算方式", (editText, value) -> applyPriceUnit(listener, editText, value));
        } else if (position == 1){
            mService.Price = 0;
            mService.PriceUnit = PriceUnit.Negotiable.label;
            mTvPrice.setText(PriceFormat.servicePriceText(mService));
        } else {
            mService.PriceUnit = unitlabels[position];
            listener.onClick(null);
        }
    }

    /**
     * A blank unit name ends the flow: the unit stays as it was and the amount dialog never opens.
     */
    boolean applyPriceUnit(View.OnClickListener listener, EditText view, String text) {
        if (!TextUtils.isEmpty(text)) {
            mService.PriceUnit = text;
            listener.onClick(null);
        }
        return true;
    }

    @BindClick(R.id.service_add_profession)
    public void onProfessionClick(View view) {
        App app = App.get();
        // The list is copied so the removals below leave the app's own profession list as it is.
        List<Profession> professions = new ArrayList<>(app.getProfessions());
        List<MyService> services = app.getLoginUser().services;

        // 清理已存在的Profession
        if (services != null && services.size() > 0) {
            for (MyService service : services) {
                // Only the first match for each service is removed before the inner loop breaks.
                // For example, with professions A, B, C and one service for B, the dialog offers A
                // and C.
                for (int i = 0; i< professions.size(); i++) {
                    if (TextUtils.equals(professions.get(i).Id, service.ProfessionId)) {
                        professions.remove(i);
                        break;
                    }
                }
            }
        }

        // 即将展示数据
        List<String> datas = new ArrayList<>();
        for (Profession profession : professions) {
            datas.add(profession.Name);
        }

        // The names and the filtered professions share indexes, which onProfessionSelected relies
        // on to map the clicked position back to a Profession.
        AndFrame.a(getContext()).a("请选择工种类型", datas
                .toArray(new String[datas.size()]), (dialog, which) -> onProfessionSelected(professions, datas, dialog, which));
    }

    void onProfessionSelected(List professions, List data, DialogInterface dialog, int position) {
        mService.ProfessionId = ((Profession) professions.get(position)).Id;
        mTvProfession.setText((CharSequence) data.get(position));
    }

    @BindClick({R.id.titlebar_right, R.id.service_add_submit})
    public void onSubmitClick(View view) {
        // A blank description does not clear an earlier one; the previous value is kept.
        final String desc = mEtDetail.getText().toString();
        if (!TextUtils.isEmpty(desc)) {
            mService.Description = desc;
        }
        a(new AfHandlerTask() {
            String actionName = "添加";
            @Override
            protected boolean c() {
                // Edit mode swaps the verb before the progress message is built, and the same
                // actionName is reused in the success and failure messages.
                if (!mIsNew) {
                    actionName = "修改";
                }
                AddServiceActivity.this.c("正在" + actionName + "...");
                return super.c();
            }
            @Override
            protected void f() throws IllegalAccessException {
                // This check runs before either API call, so if it throws, neither add nor update
                // is called.
                FieldChecker.checkMust(mService);
                if (!mIsNew) {
                    // Both calls return the Id that is written back to mService, which is then
                    // copied into the returned MyService.
                    mService.Id = ServiceApi.update(mService);
                } else {
                    mService.Id = ServiceApi.add(mService);
                }
            }

            @Override
            protected void e() {
                if (k()) {
                    AddServiceActivity.this.b(actionName + "成功");
                    Category2 category2 = Category2.fromCode(mService.ProfessionId);
                    // The result is a MyService copy made through JSON, with its Profession label
                    // filled from the profession code.
                    MyService myService = JsonUtil.b(mService, MyService.class);
                    myService.Profession = getString(category2.labelRes);
                    if (!mIsNew) {
                        AddServiceActivity.this.a("EXTRA_RESULT", myService, "EXTRA_INDEX", mIndex);
                    } else {
                        AddServiceActivity.this.a("EXTRA_RESULT", myService);
                    }
                    AddServiceActivity.this.m().finish();
                } else {
                    AddServiceActivity.this.a(actionName + "失败", mException);
                }
                // Reached after both the success and the failure branch.
                AddServiceActivity.this.o();
            }
        });
    }
}
