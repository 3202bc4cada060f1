/*
 * Shows one training class as locally built HTML in a WebView and handles enrolling in it through
 * an Alipay payment. On start it reads the class from the intent, renders the page and asks
 * TrainViewModel for the enrollment status, which sets isBuy and the button text. A tap when
 * logged in and not enrolled requests an order. The order string is paid with PayTask on a worker
 * thread, and a main-thread handler then queries the status again.
 */
package com.selsavo.vspeed.ui.train;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.alipay.sdk.app.PayTask;
import com.selsavo.vspeed.R;
import com.selsavo.vspeed.base.BaseHeadActivity;
import com.selsavo.vspeed.entity.TrainClassVO;
import com.selsavo.vspeed.pay.PayResult;
import com.selsavo.vspeed.ui.login.LoginActivity;
import com.selsavo.vspeed.ui.train.viewmodel.TrainViewModel;
import com.selsavo.vspeed.utils.DateUtil;
import com.selsavo.vspeed.utils.SharedPreferencesUtils;

import java.util.Map;

public class TrainDetailActivity extends BaseHeadActivity implements View.OnClickListener {
    private TrainClassVO item;
    private TrainViewModel mVM;

    private WebView mWebView;
    private TextView tv_buy;

    private ProgressBar progressBar1;
    /**
     * Mirrors the last status reply; the button uses it to choose between starting a payment and
     * showing a reminder.
     */
    private boolean isBuy = false;

    @Override
    public View initView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_train_detail,null);
        mWebView = view.findViewById(R.id.mWebView);
        progressBar1 = view.findViewById(R.id.progressBar1);
        tv_buy = view.findViewById(R.id.tv_buy);
        tv_buy.setOnClickListener(this);
        return view;
    }

    @Override
    public void initData() {
        item = (TrainClassVO) getIntent().getSerializableExtra("item");
        setTitle(item.getTrainName());


        WebSettings settings = mWebView.getSettings();
        // Wide viewport with overview mode fits the page to the screen width. Zoom and its
        // controls are off, matching the non-scalable viewport in the HTML.
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        mWebView.setHorizontalScrollBarEnabled(false);
        //加载需要显示的网页
        mWebView.loadDataWithBaseURL(null, getHtmlData(), "text/html", "utf-8", null);
        // Every navigation is loaded inside this same WebView instead of being handed to another
        // app.
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });

        settings.setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar shows the current percentage while loading and is hidden once it reaches
                // 100.
                if (newProgress == 100){
                    progressBar1.setVisibility(View.GONE);
                }else {
                    progressBar1.setVisibility(View.VISIBLE);
                    progressBar1.setProgress(newProgress);
                }
            }
        });


        mVM = new ViewModelProvider(this).get(TrainViewModel.class);
        // Both observers are attached before the status query below is sent.
        mVM.getDataOrder().observe(this, this::onSuccessOrder);
        mVM.getDataPayStatus().observe(this, this::onSuccessPayStatus);

        // Status is looked up by the class id, while payment uses the train id.
        mVM.payQueryClassId(item.getId());

    }

    private void onSuccessOrder(String data) {
        // Only a non-blank order string starts a payment; null or whitespace replies are ignored.
        if (data != null && !"".equals(data.trim())) startAliPay(data);
    }

    private void onSuccessPayStatus(Integer data) {
        // Only a status of exactly 1 counts as enrolled; null, 0 or any other value resets the
        // flag and the label.
        if (data != null && data==1){
            isBuy = true;
            tv_buy.setText("已报名");
        }else {
            isBuy = false;
            tv_buy.setText("报名");
        }
    }
    

    private String getHtmlData(){
        // The training name is HTML-escaped for the title and heading, and the shelve date is
        // formatted as yyyy-MM-dd. The description is inserted as markup, so its tags render.
        return "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "    <meta charset=\"UTF-8\">\n" +
                "    <meta name=\"viewport\" content=\"width=device-width, user-scalable=no, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0\" />\n" +
                "    <title>"+TextUtils.htmlEncode(String.valueOf(item.getTrainName()))+"</title>\n" +
                "    <link rel=\"icon\" href=\"https://www.training-portal.example/favicon.ico\">\n" +
                "</head>\n" +
                "<body>\n" +
                "<div style=\"display:flex;justify-content:center;\">\n" +
                "    <h3>"+TextUtils.htmlEncode(String.valueOf(item.getTrainName()))+"</h3>\n" +
                "</div>" +
                "    <div>\n" +
                "        <span>发表时间：</span>\n" +
                "        <span>"+ DateUtil.DateToString(item.getShelveTime(),"yyyy-MM-dd")+"</span>\n" +
                "    </div>\n" +
                "    <hr>\n" +
                "    <div>"+item.getDescription()+"</div>\n" +
                "</body>\n" +
                "</html>";
    }

    @Override
    public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.tv_buy:
                    // A saved token means logged in; otherwise the login screen opens and no
                    // payment is requested.
                    if (SharedPreferencesUtils.getInstance().getToken()!=null) {
                        if (!isBuy) {
                            mVM.payment(item.getTrainId());
                        }else {
                            Toast.makeText(this, "你已报名，记得打卡哦", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                break;
            }
    }


    private void startAliPay(String orderInfo){
        // payV2 blocks until the payment flow ends, so it runs on a new thread. Its result map is
        // handed back through mHandler with what set to 11.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(this);
            Map<String,String> result = alipay.payV2(orderInfo,true);

            Message msg = new Message();
            msg.what = 11;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Bound to the main looper, so the view model call after payment runs on the UI thread.
     * Returning false leaves the message to the Handler's own handleMessage as well.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The raw result map from payV2 is wrapped so its status code can be read.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);

            String resultInfo = payResult.getResultStatus();

            TextUtils.equals(resultInfo,"9000");
            // The enrollment state is re-queried whatever the payment result
            mVM.payQueryClassId(item.getId());
            return false;
        }
    });
}
