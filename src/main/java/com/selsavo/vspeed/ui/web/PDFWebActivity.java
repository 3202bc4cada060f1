/*
 * Opens a WebView screen for a titled address. start packs the title and URL into the intent
 * extras. initView creates the WebView, and initData uses that view to read the extras, set the
 * header and load the address.
 */
package com.selsavo.vspeed.ui.web;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selsavo.vspeed.base.BaseHeadActivity;

/**
 * Shows a PDF document (a study-hour certificate) by its address in a WebView under the header.
 */
public class PDFWebActivity extends BaseHeadActivity {
    public static final String EXTRA_KEY_TITLE = "EXTRA_KEY_TITLE";
    public static final String EXTRA_KEY_URL = "EXTRA_KEY_URL";

    private WebView webView;

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, PDFWebActivity.class);
        intent.putExtra(EXTRA_KEY_TITLE, title);
        intent.putExtra(EXTRA_KEY_URL, url);
        context.startActivity(intent);
    }

    @Override
    public View initView() {
        webView = new WebView(this);
        return webView;
    }

    @Override
    public void initData() {
        String title = getIntent().getStringExtra(EXTRA_KEY_TITLE);
        // A missing title shows as an empty header.
        setTitle(title == null ? "" : title);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_KEY_URL));
    }
}
