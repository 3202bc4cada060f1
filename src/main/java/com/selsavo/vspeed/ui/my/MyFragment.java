/*
 * Profile tab that shows the stored user's name and phone, sends menu clicks to other screens and
 * can run a payment flow. onCreateView inflates the layout once and keeps it, so listeners are
 * wired a single time. onResume refreshes the header from SharedPreferencesUtils each time the tab
 * returns. aliPay posts the course and order ids and hands the returned order string to the
 * payment SDK on a worker thread. mHandler then turns the SDK result message into a toast.
 */
package com.selsavo.vspeed.ui.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.selsavo.vspeed.R;
import com.selsavo.vspeed.entity.MResult;
import com.selsavo.vspeed.entity.SysUser;
import com.selsavo.vspeed.ui.course.PayRecordActivity;
import com.selsavo.vspeed.ui.course.PlayRecordActivity;
import com.selsavo.vspeed.ui.course.StudyHourManageActivity;
import com.selsavo.vspeed.ui.login.LoginActivity;
import com.selsavo.vspeed.ui.web.WebActivity;
import com.selsavo.vspeed.utils.HttpUtil;
import com.selsavo.vspeed.utils.LoadingDialog;
import com.selsavo.vspeed.utils.SharedPreferencesUtils;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "MineFragment";
    private View view;
    /**
     * Set in onAttach from the host context; used for intents, toasts and the PayTask.
     */
    private Activity mActivity;
    private TextView tv_userLogin, tv_phoneNum, tv_playRecord, tv_schoolManagement, tv_payRecord, tv_setting;
    private TextView tv_exit, tv_offLineData;
    private String username;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in a field, so a later onCreateView returns the same
        // hierarchy with its listeners instead of inflating again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_my, container, false);
            tv_userLogin = view.findViewById(R.id.tv_userLogin);
            tv_phoneNum = view.findViewById(R.id.tv_phoneNum);
            tv_playRecord = view.findViewById(R.id.tv_playRecord);
            tv_playRecord.setOnClickListener(this);
            tv_schoolManagement = view.findViewById(R.id.tv_schoolManagement);
            tv_schoolManagement.setOnClickListener(this);
            tv_payRecord = view.findViewById(R.id.tv_payRecord);
            tv_payRecord.setOnClickListener(this);

            tv_setting = view.findViewById(R.id.tv_setting);
            tv_setting.setOnClickListener(this);
            view.findViewById(R.id.mCardView).setOnClickListener(this);
            view.findViewById(R.id.tv_qrcode).setOnClickListener(this);
            view.findViewById(R.id.tv_share).setOnClickListener(this);
            view.findViewById(R.id.tv_pay).setOnClickListener(this);
            view.findViewById(R.id.tv_location).setOnClickListener(this);
            view.findViewById(R.id.tv_html).setOnClickListener(this);
            view.findViewById(R.id.tv_view).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored user is read again on every resume, so changes made on other screens show
        // when this tab comes back.
        SysUser sysUser = SharedPreferencesUtils.getInstance().getSysUser();
        String realName = sysUser.getRealName();
        String phone = sysUser.getMobile();
        // A non-empty mobile number is treated as logged in; otherwise the header shows the login
        // prompt and an empty phone line.
        if (!TextUtils.isEmpty(phone)) {
            tv_userLogin.setText(realName);
            tv_phoneNum.setText(phone);
        } else {
            tv_userLogin.setText("点击登录");
            tv_phoneNum.setText("");
        }

    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent();
        // While getToken returns null, every click except settings, share and view opens
        // LoginActivity instead; for example, tapping pay record without a token shows login, not
        // the record list.
        if (SharedPreferencesUtils.getInstance().getToken() == null && v.getId() != R.id.tv_setting && v.getId() != R.id.tv_share && v.getId() != R.id.tv_view) {
            intent.setClass(mActivity, LoginActivity.class);
            startActivity(intent);
        } else {
            switch (v.getId()) {
                case R.id.tv_playRecord://播放记录
                    intent.setClass(mActivity, PlayRecordActivity.class);
                    startActivity(intent);
                    break;

                case R.id.tv_schoolManagement://学时管理
                    intent.setClass(mActivity, StudyHourManageActivity.class);
                    startActivity(intent);
                    break;

                case R.id.tv_payRecord://支付记录
                    intent.setClass(mActivity, PayRecordActivity.class);
                    startActivity(intent);
                    break;

                case R.id.tv_setting:
                    intent.setClass(mActivity, SettingActivity.class);
                    startActivity(intent);
                    break;

                case R.id.tv_qrcode:
                    startActivity(new Intent(mActivity, CheckInActivity.class));
                    break;

                case R.id.tv_pay://支付
                    startActivity(new Intent(mActivity, TestAPIActivity.class));
                    break;
                case R.id.tv_share:
                    Toast.makeText(mActivity, "分享给微信好友", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.tv_location:
                        startActivity(new Intent(mActivity, LocationActivity.class));
                    break;
                case R.id.tv_html:
           // The server base comes from the vspeed.server system property, with a built-in
           // fallback, and the test page path is appended to it.
           WebActivity.start(mActivity,"测试",System.getProperty("vspeed.server", "http://192.168.1.100:9092") + "/html/index?id=333");
                    break;
                case R.id.tv_view:
                        startActivity(new Intent(mActivity,MyViewActivity.class));

                    break;
            }
        }

    }

    /**
     * Shows the loading dialog, then sends courseId and orderId as a JSON body through HttpUtil;
     * both callbacks cancel the dialog.
     */
    public void aliPay(String courseId, String orderId) {
        LoadingDialog.showLoading(mActivity);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("courseId", courseId);
        jsonObject.put("orderId", orderId);

        MediaType mediaType = MediaType.Companion.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.Companion.create(jsonObject.toJSONString(), mediaType);
        HttpUtil.INSTANCE.getInstance().payment(requestBody).enqueue(new Callback<MResult<String>>() {
            @Override
            public void onResponse(@NonNull Call<MResult<String>> call, @NonNull Response<MResult<String>> response) {
                if (response.isSuccessful()) {
                    MResult<String> result = response.body();
                    // The order string reaches the SDK only when the HTTP call succeeds and the
                    // body's code is 200; every other outcome just closes the dialog.
                    if (result.getCode() == 200) {
                        startAliPay(result.getData());
                    }
                }
                LoadingDialog.cancelLoading();
            }

            @Override
            public void onFailure(@NonNull Call<MResult<String>> call, @NonNull Throwable t) {
                LoadingDialog.cancelLoading();
            }
        });
    }

    private void startAliPay(final String orderInfo) {
        // payV2 is called on a separate thread, and its result map is posted to mHandler instead
        // of touching views from here.
        Runnable payRunnable = () -> {
            Log.i("info", orderInfo);
            PayTask alipay = new PayTask(mActivity);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);

        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Message what value that marks a payment result; handleMessage ignores any other value.
     */
    private static final int SDK_PAY_FLAG = 101;
    /**
     * Created with the no-argument constructor when the fragment is constructed, so messages are
     * handled on that thread's looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SDK_PAY_FLAG) {
                // msg.obj holds the map from payV2. Only a resultStatus of "9000" gives the
                // success toast, and any other or missing value gives the failure toast.
                @SuppressWarnings("unchecked")
                Map<String, String> result = (Map<String, String>) msg.obj;
                // judge please depend on asynchronous notification
                if ("9000".equals(result.get("resultStatus"))) {
                    // process payment result
                    Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                }

            }

        }
    };

}
