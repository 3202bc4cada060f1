/*
 * Shows an about page in a WebView. On start, initData binds the WebView and progress bar before
 * initView uses them. initView configures the WebView, observes the view model's about data and
 * asks for it. The first LatestNews entry's content is then placed in a fixed HTML wrapper and
 * loaded. A WebChromeClient moves the progress bar while loading and hides it when the page
 * finishes.
 */
package com.selsavo.vspeed.ui.my;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.lifecycle.ViewModelProvider;

import com.selsavo.vspeed.base.BaseHeadVMActivity;
import com.selsavo.vspeed.databinding.ActivityAboutBinding;
import com.selsavo.vspeed.entity.LatestNews;
import com.selsavo.vspeed.ui.my.viewmodel.MyViewModel;

import java.util.List;

/**
 * 关于我们
 */
public class AboutActivity extends BaseHeadVMActivity<ActivityAboutBinding, MyViewModel> {

    /**
     * Set in initData from the binding, so it is null until initData runs.
     */
    private WebView mWebView;
    private ProgressBar progressBar;

    @Override
    public ActivityAboutBinding initBinding() {
        return ActivityAboutBinding.inflate(getLayoutInflater());
    }

    @Override
    public MyViewModel initVM() {
        return new ViewModelProvider(this).get(MyViewModel.class);
    }

    @Override
    public void initData() {
        setTitle("关于我们");
        mWebView = binding.webView;
        progressBar=binding.prog;
        initView();
    }

    private void initView() {
        WebSettings settings = mWebView.getSettings();
        // Wide viewport together with overview mode, set below, fits the page to the screen width;
        // zoom is then switched off along with its controls.
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(false); // 禁用网页放大缩小
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        mWebView.setWebViewClient(new WebViewClient() {
            @Override//不跳出浏览器加载
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Loading the requested URL into the same view and returning true keeps link
                // navigation inside this WebView.
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });
        settings.setJavaScriptEnabled(true);//支持js

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden; any lower value makes it visible and sets its
                // progress, so a later load shows it again.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE); // Hide progress bar when page loading is complete
                } else {
                    progressBar.setVisibility(View.VISIBLE); // Show progress bar while page is loading
                    progressBar.setProgress(newProgress); // Update progress bar
                }
            }
        });
        // Each list the view model posts is passed to onSuccessAbout, and the request that fills
        // it is issued right after.
        mVM.getDataAbout().observe(this, data -> {
            onSuccessAbout(data);
        });
        mVM.latestNewsAbout();

    }

    /**
     * 成功获取关于我们
     *
     * @param data data
     */
    private void onSuccessAbout(List<LatestNews> data) {
        // A null or empty list is ignored and leaves the WebView as it was; when several entries
        // arrive, only the first is shown.
        if (null != data && data.size() > 0) {
            LatestNews news = data.get(0);
            // With a null base URL, the generated string is rendered directly as text/html in
            // utf-8.
            mWebView.loadDataWithBaseURL(null, getHtmlData(news), "text/html", "utf-8", null);
        }
    }

    private String getHtmlData(LatestNews item) {
        String body = item.getContent();
        // The entry's content goes in as raw HTML below a fixed centered heading and divider; the
        // viewport meta turns off user scaling, matching the zoom settings.
        return "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "    <meta charset=\"UTF-8\">\n" +
                "    <meta name=\"viewport\" content=\"width=device-width, user-scalable=no, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0\" />\n" +
                "    <title>基地简介</title>\n" +
                "    <link rel=\"icon\" href=\"https://www.site.example/favicon.ico\">\n" +
                "</head>\n" +
                "<body>\n" +
                "<div style=\"display:flex;justify-content:center;\">\n" +
                "    <h3>基地简介</h3>\n" +
                "</div>    <hr>\n" +
                "    <div>" + body + "</div>\n" +
                "</body>\n" +
                "</html>";
    }
}
