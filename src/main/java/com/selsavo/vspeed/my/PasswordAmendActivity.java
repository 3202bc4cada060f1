/*
 * Runs the first step of a password change: the user either types the old password or proves
 * ownership with an SMS code. The result goes to PasswordAmendSureActivity as the "oldPW" extra,
 * together with a matching "loginType". The stored loginType decides which input row initView
 * reveals and which branch onClick takes. requestVerifyCode checks the phone number, fires
 * sendCode and starts a countdown that keeps the code button disabled and relabels it through
 * onVerifyCodeCountdown. Network callbacks switch to the UI thread with runOnUiThread before they
 * touch any view.
 */
package com.selsavo.vspeed.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.selsavo.vspeed.BaseActivity;
import com.selsavo.vspeed.R;
import com.selsavo.vspeed.timetask.TimeCountTask;
import com.selsavo.vspeed.timetask.UseCase;
import com.selsavo.vspeed.timetask.UseCaseHandler;
import com.selsavo.vspeed.utils.FunctionUtils;
import com.selsavo.vspeed.utils.LoadingDialog;
import com.selsavo.vspeed.utils.Okhttp3Utils;
import com.selsavo.vspeed.utils.RequestUrlUtils;
import com.selsavo.vspeed.utils.SharedPreferencesUtils;
import com.selsavo.vspeed.utils.TextValidator;
import com.selsavo.vspeed.view.MyTitleView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 修改密码
 */
public class PasswordAmendActivity extends BaseActivity implements View.OnClickListener {
    private MyTitleView myToolBar;
    private EditText et_oldPassword,et_userName,input_et_code;
    private TextView inputTvGetVerifyCode;
    /**
     * Read once in onCreate from shared preferences; 1 selects the code flow, and any other value
     * takes the old-password flow on submit.
     */
    private int loginType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_amend_activity);
       // Must be read before initView, which uses it to choose the visible row.
       loginType = SharedPreferencesUtils.getInstance().getIntData(this, "loginType");
       initView();
    }

    private void initView() {
        myToolBar = findViewById(R.id.myToolBar);
        // The old-password field is bound to the view with id et_phoneNo.
        et_oldPassword = findViewById(R.id.et_phoneNo);
        myToolBar.setTitle("密码修改");
        et_userName = findViewById(R.id.et_userName);
        input_et_code = findViewById(R.id.input_et_code);
        inputTvGetVerifyCode = findViewById(R.id.input_tv_get_verify_code);
        // 0 reveals the password row and 1 the code row; for any other value, neither row is made
        // visible here.
        if (loginType == 0) {
            findViewById(R.id.ll_pwd).setVisibility(View.VISIBLE);
        } else if (loginType == 1) {
            findViewById(R.id.ll_code).setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_amendPassword:
                if (loginType == 1) {
                    String code = input_et_code.getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // 验证码的MD5，由服务器在修改密码时核对
                        String md5 = FunctionUtils.md5(code);
                        intent.putExtra("oldPW", md5);
                        intent.putExtra("loginType",1);
                        intent.setClass(this, PasswordAmendSureActivity.class);
                        startActivity(intent);
                        // Finishing here means pressing back on the confirm screen does not return
                        // to this step.
                        finish();
                    }

                } else {
                    //跳到修改密码页面，原密码由服务器核对
                    String oldPassword = et_oldPassword.getEditableText().toString().trim();
                    // Passed as typed; PasswordAmendSureActivity hashes it for type 0, which
                    // matches the single hash of the code branch.
                    intent.putExtra("oldPW", oldPassword);
                    intent.putExtra("loginType",0);
                    intent.setClass(this, PasswordAmendSureActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.input_tv_get_verify_code:
                requestVerifyCode();
                break;
        }
    }
    /**
     * 发送验证码
     */
    private void sendCode(String mobile) {
        LoadingDialog.showLoading(this);
        Map<String, Object> formMap = new HashMap<>();
        formMap.put("mobile", mobile);
        formMap.put("is_change", 1);

        // OkHttp calls these callbacks on a worker thread, so each one switches to the UI thread
        // before it cancels the loading dialog or shows a Toast.
        Okhttp3Utils.getInstance().getJsonStringNoToken(PasswordAmendActivity.this, RequestUrlUtils.CODEMOBILE, formMap, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                PasswordAmendActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.cancelLoading();
                        Toast.makeText(PasswordAmendActivity.this, "请求失败！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, on the worker thread, because it can be consumed only
                // once and reading it is blocking I/O.
                final String body = response.body().string().trim();
                PasswordAmendActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.cancelLoading();
                        // A 2xx reply with code 0 means the code was sent; any other code shows
                        // the server's msg field.
                        if (response.isSuccessful()) {
                            JSONObject jsonObject = JSONObject.parseObject(body);
                            int code = jsonObject.getIntValue("code");
                            String msg = jsonObject.getString("msg");
                            if (code == 0) {
                                Toast.makeText(PasswordAmendActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();

                            } else {
                                Toast.makeText(PasswordAmendActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // For a non-2xx reply, msg is taken from the body only if the body is
                            // a valid JSON object; otherwise a generic failure text is shown.
                            String msg = JSONObject.isValidObject(body) ? JSONObject.parseObject(body).getString("msg") : "请求失败！";
                            Toast.makeText(PasswordAmendActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

    }

    public void requestVerifyCode() {

        // The phone number is read from the et_userName field.
        String userName = et_userName.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (!TextValidator.isMobilePhone(userName)) {
                Toast.makeText(this, "输入的手机号不合法", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The countdown below starts as soon as the request is queued, not after the server
        // replies, so the button is disabled whatever the outcome.
        sendCode(userName);

        inputTvGetVerifyCode.setText("");
        inputTvGetVerifyCode.setHint("获取验证码");

        // The button stays unclickable until onVerifyCodeCountdown receives 0.
        inputTvGetVerifyCode.setClickable(false);

        countDown();
    }
    private void countDown() {

        // Runs TimeCountTask through UseCaseHandler with the arguments 60000, 0, 1000 and true.
        // Each onSuccess call is one tick, and its getNow value is divided by 1000 and cast to
        // whole seconds, so 59000 shows 59 and 1999 shows 1.
        UseCaseHandler.getInstance().execute(new TimeCountTask(), new TimeCountTask.RequestValues(60000, 0, 1000, true), new UseCase.UseCaseCallback<TimeCountTask.ResponseValue>() {
            @Override
            public void onSuccess(TimeCountTask.ResponseValue response) {
                onVerifyCodeCountdown((int) (response.getNow() / 1000));
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });
    }
    /**
     * 获取重新发送倒计时秒数
     * @param remainingTime
     */
    public void onVerifyCodeCountdown(int remainingTime) {

        inputTvGetVerifyCode.setTextColor(getResources().getColor(R.color.title_color));

        // The countdown string resource is formatted with the seconds passed as text; for example,
        // 45 fills its placeholder as "45".
        String tip = String.format(getString(R.string.verify_code_countdown), remainingTime+"");

        inputTvGetVerifyCode.setText(tip);

        // 0 ends the countdown: the formatted text is replaced by "重新获取" and the button can be
        // tapped again. Because the cast truncates, any getNow below 1000 counts as 0.
        if (remainingTime == 0) {

            inputTvGetVerifyCode.setText("重新获取");
            inputTvGetVerifyCode.setClickable(true);
        }
    }
}
