/*
 * Shows one web page, with JavaScript and zoom enabled, whose address comes from EXTRA_DATA.
 * onViewCreated sets the title from EXTRA_DEPUTY and loads the URL after toFullUrl adds a missing
 * scheme. It then installs a client that keeps link navigation inside this WebView, calling H when
 * navigation starts and G when a page finishes. Only when no title was given does a chrome client
 * copy short page titles into the toolbar. ArticleActionFragment reuses all of this by replacing
 * mUrl before calling it.
 */
package com.yx.worker.account;

import android.annotation.SuppressLint;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.andframe.annotation.inject.InjectExtra;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindView;
import com.andframe.impl.pager.RefreshWrapper;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.valnora.annotation.statusbar.StatusBarTranslucent;
import com.valnora.e.BaseLoadFragment;
import com.yx.worker.R;

@BindLayout(R.layout.fragment_webview)
@StatusBarPaddingType(Toolbar.class)
@StatusBarTranslucent
public class WebViewFragment extends BaseLoadFragment {

    @BindView
    Toolbar mToolbar;
    @BindView
    WebView mWebView;
    @InjectExtra(value = "EXTRA_DATA", remark = "链接地址")
    String mUrl;
    @InjectExtra(value = "EXTRA_DEPUTY", necessary = false)
    String mTitle;


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated() {
        super.onViewCreated();
        a(R.id.titlebar_title).a_(mTitle);

        mWebView.loadUrl(toFullUrl(mUrl));
        // 设置Web视图
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the link in this same view and returns true, so the load stays here.
                view.loadUrl(url);
                WebViewFragment.this.H();
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                WebViewFragment.this.H();
                // This variant calls H and then leaves the loading decision to the base
                // WebViewClient.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onLoadResource(WebView view, String url) {//加载资源回调
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                WebViewFragment.this.G();
            }
        });
        // When a title came in EXTRA_DEPUTY, page titles never replace it.
        if (TextUtils.isEmpty(mTitle)) {
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    // Only titles of 1 to 8 characters are used. A 5-character title is shown; a
                    // 12-character one leaves the toolbar as it was.
                    if (title != null && title.length() > 0
                            && title.length() < 9) {
                        mToolbar.setTitle(title);
                    }
                }
            });
        }
    }

    @Override
    public RefreshWrapper a(View content) {
        return null;
    }

    protected String toFullUrl(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return "http://" + url;
        }
        return url;
    }
}
