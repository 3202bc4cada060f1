/*
 * Shows one web page under a back button and title: callers use start to put a title and URL into
 * intent extras, and onCreate reads them back to set the title and load the page with JavaScript
 * on.
 */
package com.selsavo.vspeed.ui.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.selsavo.vspeed.BaseActivity;
import com.selsavo.vspeed.R;

public class WebActivity extends BaseActivity {
    public static final String TAG = WebActivity.class.getSimpleName();

    /**
     * Puts the title and URL under the two extra keys below; initData reads them back with the
     * same keys, so both sides must change together.
     */
    public static void start(Context activity,String title,String url) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra(EXTRA_KEY_TITLE,title);
        intent.putExtra(EXTRA_KEY_URL,url);
        activity.startActivity(intent);
    }

    public static final String EXTRA_KEY_TITLE = "EXTRA_KEY_TITLE";
    public static final String EXTRA_KEY_URL = "EXTRA_KEY_URL";

    private String mTitle = "";
    private String mUrl ;

    private TextView webTitle ;
    private WebView webView ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webTitle = findViewById(R.id.webTitle);
        webView = findViewById(R.id.webView);
        findViewById(R.id.ivBack).setOnClickListener(v -> {
            finish();
        });
        // Runs after the views are found, since initData writes into webTitle and webView.
        initData();
    }

    private void initData() {
        // Overwrites the empty-string default; getStringExtra returns null when the extra is
        // absent.
        mTitle = getIntent().getStringExtra(EXTRA_KEY_TITLE);
        mUrl = getIntent().getStringExtra(EXTRA_KEY_URL);

        webTitle.setText(mTitle);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(mUrl);

    }
}
