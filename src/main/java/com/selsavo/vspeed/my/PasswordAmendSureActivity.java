/*
 * Finishes a password change. It takes the proof of identity passed in the "oldPW" and "loginType"
 * extras, checks the new password pair on the device and posts it to the UPDATEPASSWORD endpoint.
 * updatePassword hashes the new password with MD5, and it hashes oldPW only for type 0, because
 * the code flow arrives already hashed. On a success reply it clears the shared preferences, opens
 * LoginActivity, posts EventFinish and finishes, so the user has to log in again.
 */
package com.selsavo.vspeed.my;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.selsavo.vspeed.BaseActivity;
import com.selsavo.vspeed.R;
import com.selsavo.vspeed.event.EventFinish;
import com.selsavo.vspeed.ui.login.LoginActivity;
import com.selsavo.vspeed.utils.FunctionUtils;
import com.selsavo.vspeed.utils.LoadingDialog;
import com.selsavo.vspeed.utils.Okhttp3Utils;
import com.selsavo.vspeed.utils.RequestUrlUtils;
import com.selsavo.vspeed.utils.SharedPreferencesUtils;
import com.selsavo.vspeed.view.MyTitleView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 确认修改密码
 */
public class PasswordAmendSureActivity extends BaseActivity implements View.OnClickListener {

    private MyTitleView myToolBar;
    private EditText et_newPsd, et_sureNewPsd;
    /**
     * Holds either the typed old password (type 0) or the MD5 of the SMS code (type 1), as put by
     * PasswordAmendActivity.
     */
    private String oldPW;
    private int loginType;
    private static final String TAG = "PasswordAmendSureActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_amend_sure_activity);
        oldPW = getIntent().getStringExtra("oldPW");
        // Defaults to -1 when the extra is missing; updatePassword treats any non-zero value like
        // type 1 and sends oldPW unhashed.
        loginType = getIntent().getIntExtra("loginType", -1);
       initView();
    }

    private void initView() {
        myToolBar = findViewById(R.id.myToolBar);
        myToolBar.setTitle("密码修改");
        et_newPsd = findViewById(R.id.et_newPsd);
        et_sureNewPsd = findViewById(R.id.et_sureNewPsd);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_sureAmend:
                //点击确认修改，则修改密码后重新登陆
                String currentPW = et_newPsd.getEditableText().toString().trim();
                String sureCurrenPW = et_sureNewPsd.getEditableText().toString().trim();

                // The trimmed new password must be at least 6 characters and equal its
                // confirmation: "abc12" fails on length, "abc123" against "abc124" fails on the
                // match, and "abc123" entered twice passes.
                if (currentPW.length() >= 6 && currentPW.equals(sureCurrenPW)) {
                    updatePassword(oldPW, currentPW, loginType);
                } else {
                    Toast.makeText(this, "新密码不符合条件，请修改后提交", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }



    /**
     * 修改密码
     *
     */
    private void updatePassword(String vpswd, String loginPswd, int type) {
        LoadingDialog.showLoading(this);

        // The user id comes from the "userID" preference, not from the intent.
        String userId = SharedPreferencesUtils.getInstance().getStringData(PasswordAmendSureActivity.this, "userID");
        Map<String, Object> formMap = new HashMap<>();
        formMap.put("user_id", userId);
        // Only type 0 carries a plain password here; every other type arrives hashed, so in both
        // flows verify_password is one MD5 of what the user typed.
        if (type == 0) {
            formMap.put("verify_password", FunctionUtils.md5(vpswd));
        } else {
            formMap.put("verify_password", vpswd);
        }

        formMap.put("login_password", FunctionUtils.md5(loginPswd));
        // change_type sends the same type value that chose the hashing above.
        formMap.put("change_type", type);
        Okhttp3Utils.getInstance().getJsonStringNoToken(this, RequestUrlUtils.UPDATEPASSWORD, formMap, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                PasswordAmendSureActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.cancelLoading();
                        Log.e(TAG, "run: 异常" + e.getMessage());
                        Toast.makeText(PasswordAmendSureActivity.this, "请求失败！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Read on OkHttp's worker thread because the body can be consumed only once; the
                // views are then updated on the UI thread.
                final String body = response.body().string().trim();
                PasswordAmendSureActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.cancelLoading();
                        if (response.isSuccessful()) {
                            JSONObject jsonObject = JSONObject.parseObject(body);
                            int code = jsonObject.getIntValue("code");
                            Log.e(TAG, "run: 状态码---" + code);
                            String msg = jsonObject.getString("msg");
                            if (code == 0) {
                                Toast.makeText(PasswordAmendSureActivity.this, "密码修改成功，请重新登录", Toast.LENGTH_SHORT).show();
                                // Preferences are cleared before LoginActivity starts, so that
                                // screen reads a cleared store.
                                SharedPreferencesUtils.getInstance().clearSharedData(PasswordAmendSureActivity.this);
                                Intent intent = new Intent(PasswordAmendSureActivity.this, LoginActivity.class);
                                startActivity(intent);
                                // Posts EventFinish on the default EventBus so that any subscribed
                                // screens can react before this one finishes.
                                EventBus.getDefault().post(new EventFinish());
                                //修改成功后，通知重新登陆
                                finish();
                            } else {
                                Toast.makeText(PasswordAmendSureActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // For a non-2xx reply, msg is taken from the body only if the body is
                            // a valid JSON object; otherwise a generic failure text is shown.
                            String msg = JSONObject.isValidObject(body) ? JSONObject.parseObject(body).getString("msg") : "请求失败！";
                            Toast.makeText(PasswordAmendSureActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

    }
}
