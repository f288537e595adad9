/*
 * Shows a payment page in a WebView under a title bar and sends any link that is not a web address
 * to the system as an intent. onCreate sets up the window and layout, then calls configViews
 * before initData, because initData writes into the title view and the WebView that configViews
 * looks up. The title-bar back arrow and the device back key both step back through the page
 * history first and close the screen only when there is nothing left to go back to.
 */
package com.dorvezo.bookfree.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.view.TitleLayout;

/**
 * Continues an Alipay payment in the mobile web page when the Alipay client is not installed.
 * Extras: "url" (the h5 route page) and the title under "common_title_layout" or "title".
 */
public class AlipaysWebActivity extends Activity {
    WebView webview;
    TitleLayout titleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android refuses window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_web);
        // Order matters: initData reads titleLayout and webview, which are still null until
        // configViews has run.
        configViews();
        initData();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void configViews() {
        webview = findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        // Pages loaded from file URLs get no access to other file URLs or to any other origin.
        webview.getSettings().setAllowFileAccessFromFileURLs(false);
        webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // The webViewClient field is set by its initializer when the object is built, so it is
        // already non-null when onCreate reaches this line.
        webview.setWebViewClient(webViewClient);
        titleLayout = findViewById(R.id.title_layout);
        titleLayout.getLeftImageIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    public void initData() {
        // Title lookup: "common_title_layout" wins, then "title". If both are empty, the text_pay
        // string is used.
        String title = getIntent().getStringExtra("common_title_layout");
        if (TextUtils.isEmpty(title)) {
            title = getIntent().getStringExtra("title");
        }
        if (TextUtils.isEmpty(title)) {
            titleLayout.getTitleTv().setText(R.string.text_pay);
        } else {
            titleLayout.getTitleTv().setText(title);
        }
        String url = getIntent().getStringExtra("url");
        // With no url, the screen closes without loading anything. The title has already been set
        // by then.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webview.loadUrl(url);
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Web links load in this same WebView. Every other scheme is parsed as an intent URI
            // and handed to another app.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                view.loadUrl(url);
            } else {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    // The browsable category plus a cleared component mean the page can only open
                    // activities that accept browsable links, not a component the URI itself
                    // names.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(R.string.text_alipay_tips);
                }
            }
            // Returning true stops the WebView from loading the URL itself. For web links, the
            // explicit loadUrl above does the loading.
            return true;
        }
    };

    @Override
    public void onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
