/*
 * Plays one stream by loading its URL straight into a WebView.
 */
package com.selsavo.vspeed;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class WebViewVedioActivity extends AppCompatActivity {
    private WebView wv_vedio;
    private String url1 = "http://stream4.iqilu.com/ksd/video/2020/02/17/97e3c56e283a10546f22204963086f65.mp4";
    /**
     * The server base comes from the vspeed.server system property, with a fixed default when it
     * is unset; the stream path is appended to it.
     */
    private String url = System.getProperty("vspeed.server", "http://203.0.113.10:8080") + "/live/00000001-0000-0000-0000-5b9155de2e09.m3u8";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_vedio_activity);
        wv_vedio = findViewById(R.id.wv_vedio);
        WebSettings webSettings = wv_vedio.getSettings();
        //适应屏幕大小，这样视频大小就能根据设备自动适应
        webSettings.setUseWideViewPort(true);
        // Together with the wide viewport, this zooms the page out to fit the screen width.
        webSettings.setLoadWithOverviewMode(true);
        wv_vedio.loadUrl(url);
    }
}
