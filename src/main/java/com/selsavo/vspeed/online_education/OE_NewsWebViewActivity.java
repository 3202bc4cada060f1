/*
 * Opens one remote page in a WebView under a title bar, with JavaScript on; subclasses change only
 * pageTitle and pageUrl, which onCreate reads once. A plain WebViewClient keeps followed links
 * inside this WebView.
 */
package com.selsavo.vspeed.online_education;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selsavo.vspeed.BaseActivity;
import com.selsavo.vspeed.R;
import com.selsavo.vspeed.utils.RequestUrlUtils;
import com.selsavo.vspeed.view.MyTitleView;

/**
 * A news page of the online-education server: NEWS_DETAIL with the news number (extra "data").
 * OE_XueShiCheckActivity shows its page the same way.
 */
public class OE_NewsWebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oe_webview_activity);
        MyTitleView myToolBar = findViewById(R.id.myToolBar);
        myToolBar.setTitle(pageTitle());
        WebView webView = findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(pageUrl());
    }

    protected String pageTitle() {
        return "新闻详情";
    }

    protected String pageUrl() {
        // A missing extra is appended as the text "null", since Java string concatenation turns
        // null into that word.
        return RequestUrlUtils.NEWS_DETAIL + getIntent().getStringExtra("data");
    }

    public void onClick(View view) {
        // Any view other than iv_back is ignored.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
