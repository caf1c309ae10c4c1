/*
 * A search bar that reports a keyword to its SearchListener when Enter is pressed or the submit
 * button is tapped, and hides the keyboard afterwards. lastKeyword suppresses repeats, so
 * submitting unchanged text does nothing. As a keyboard listener it swaps the input layout and the
 * demo layout in opposite directions in a() and k_().
 */
package com.yx.worker.module;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindView;
import com.andframe.api.viewer.Viewer;
import com.andframe.exception.AfExceptionHandler;
import com.andframe.module.AfViewModule;
import com.andframe.util.SoftKeyboard;
import com.yx.worker.R;

@BindLayout(R.id.searchbar_layout)
public class SearchBarModule extends AfViewModule implements SoftKeyboard.KeyboardListener {

    public interface SearchListener {
        void onSearch(String keyword);
    }

    private SearchListener listener;

    @BindView(R.id.searchbar_input)
    EditText mEtInput;
    /**
     * Starts empty, so submitting an empty field before anything else has been entered does not
     * fire a search.
     */
    String lastKeyword = "";

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }


    @Override
    protected void a(Viewer group, View view) {
        super.a(group, view);
        SoftKeyboard.a(view, this);
        mEtInput.setOnKeyListener(SearchKeyListener.create(this));
    }

    /**
     * Android sends Enter both on key down and on key up; the second call sees the same text in
     * lastKeyword and only consumes the event.
     */
    boolean onSearchKey(View v, int keyCode, KeyEvent event) {
        try {
            //修改回车键功能
            //按下的如果是回车键
            if (keyCode == KeyEvent.KEYCODE_ENTER && listener != null) {
                String keyword = mEtInput.getText().toString();
                if (!TextUtils.equals(lastKeyword, keyword)) {
                    listener.onSearch(lastKeyword = keyword);
                    SoftKeyboard.a(mEtInput);
                }
                // Enter is consumed even when the keyword is unchanged, so it never reaches the
                // EditText's default handling while a listener is set.
                return true;
            }
        } catch (Throwable exc) {
            // Any exception thrown by the listener is handed to the framework handler, and false
            // is returned, leaving the key unconsumed.
            AfExceptionHandler.c(exc, "ModuleSearchbar.onKey.onSearchKeyword");
        }
        return false;
    }

    @BindClick(R.id.searchbar_demo)
    public void onDemoClick(View view) {
        // Puts the two layouts in the same states that a() does, then also calls SoftKeyboard.b on
        // the input.
        a(R.id.searchbar_layout_input).c();
        a(R.id.searchbar_layout_demo).a();
        SoftKeyboard.b(mEtInput);
    }


    @BindClick(R.id.searchbar_submit)
    public void onSubmitClick(View view) {
        String keyword = mEtInput.getText().toString();
        if (!TextUtils.equals(lastKeyword, keyword)) {
            // Same duplicate check as the Enter path, but without the null check on the listener.
            listener.onSearch(lastKeyword = keyword);
            SoftKeyboard.a(mEtInput);
        }
    }

    @Override
    public void a() {
        a(R.id.searchbar_layout_input).c();
        a(R.id.searchbar_layout_demo).a();
    }

    @Override
    public void k_() {
        a(R.id.searchbar_layout_input).a();
        a(R.id.searchbar_layout_demo).c();
    }
}
