/*
 * Registration screen: the button handler hides the keyboard and runs registData, which checks the
 * form fields in a fixed order and toasts only the first problem. Once all pass, regist turns the
 * fields into an OE_registerBean, sends its JSON as Base64 text and decodes the reply. A code of 0
 * returns the phone number to the calling screen with result LOGIN_REGIST and closes this one.
 */
package com.selsavo.vspeed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.selsavo.vspeed.bean.OE_registerBean;
import com.selsavo.vspeed.ui.login.LoginActivity;
import com.selsavo.vspeed.utils.ConstantUtils;
import com.selsavo.vspeed.utils.FunctionUtils;
import com.selsavo.vspeed.utils.IdCardUtil;
import com.selsavo.vspeed.utils.Okhttp3Utils;
import com.selsavo.vspeed.utils.RequestUrlUtils;
import com.selsavo.vspeed.view.MyTitleView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 功能描述:注册
 */
public class RegisterActivity extends BaseActivity {

    private static final String TAG = "RegisterActivity";
    private MyTitleView myToolBar;
    private EditText et_userName;
    private EditText et_password;
    private EditText et_surePassword;
    private EditText et_checkcode;
    private EditText et_phoneNum;
    private EditText et_idcard;
    /**
     * Trimmed copies of the inputs, filled by registData and read later by regist and its reply
     * callback.
     */
    private String userName;
    private String password;
    private String surePassword;
    private String phoneNum;
    private String idCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        myToolBar = findViewById(R.id.myToolBar);
        myToolBar.setTitle("注册");
        et_userName = findViewById(R.id.et_userName);
        et_password = findViewById(R.id.et_password);
        et_surePassword = findViewById(R.id.et_surePassword);
        et_phoneNum = findViewById(R.id.et_phoneNum);
        et_idcard = findViewById(R.id.et_idcard);
        et_checkcode = findViewById(R.id.et_checkcode);
    }

    /**
     * Switches on the view id; the keyboard is hidden before validation, and other ids are
     * ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_regist:
                FunctionUtils.packUpSoftInput(this);
                registData();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void registData() {
        userName = 	et_userName.getText().toString().trim();
        password = et_password.getText().toString().trim();
        phoneNum = et_phoneNum.getText().toString().trim();
        surePassword = et_surePassword.getText().toString().trim();
        idCard = et_idcard.getText().toString().trim();

        // Checks run in this order: name, phone, password, confirmation, ID card, password length,
        // match; the first failure shows its toast and stops. Because of trimming, a name of only
        // spaces counts as empty, and a password " 12345 " becomes "12345", five characters, which
        // the length check rejects.
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
        } else if (!FunctionUtils.isMobile(phoneNum)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(surePassword)) {
            Toast.makeText(this, "请输入确认密码", Toast.LENGTH_SHORT).show();
        }else {
            IdCardUtil.toNewIdCard(idCard);
            // The card number is checked as entered after trimming, and any nonzero error code
            // rejects it.
            IdCardUtil idCardUtil = new IdCardUtil(idCard);
            int idCardError = idCardUtil.getErrorCode();
            Log.e(TAG, "registData: 身份证错误代码---"+idCardError);
            if (idCardError!=0){
                Toast.makeText(RegisterActivity.this, "请输入正确的身份证号码", Toast.LENGTH_SHORT).show();
            }else {
                // Length is checked only after the ID card passes, so a short password with a bad
                // card reports the card first.
                if (password.length() < 6) {
                    Toast.makeText(this, "密码长度至少为6位数", Toast.LENGTH_SHORT).show();//不能少于6位数
                }else {
                    if (password.equals(surePassword)) {
                        regist();
                    }else {
                        Toast.makeText(this, "请确认密码是否一致", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    private void regist(){
        OE_registerBean registerBean = new OE_registerBean(phoneNum, userName,idCard,password);
        String jsonString = JSONObject.toJSONString(registerBean);
        // DEFAULT Base64 breaks the text into lines and ends it with a newline; that text is what
        // postJsonString receives.
        String base64str = Base64.encodeToString(jsonString.getBytes(), Base64.DEFAULT);
        Okhttp3Utils.getInstance().postJsonString(RequestUrlUtils.OE_REGISTER_URL, base64str, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                RegisterActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Network failures toast the exception message on the UI thread.
                        Toast.makeText(RegisterActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Read on the callback thread, as string() can block on the network.
                String data = response.body().string().trim();
                Log.e(TAG, "onResponse: 请求成功"+data);
                // The payload is whatever follows the last "JsonStr:". Without the marker, split
                // yields the whole string. It is decoded (for a 2xx status) as URL-safe Base64,
                // while the request is encoded with DEFAULT.
                String[] dataArray = data.split("JsonStr:");
                String realData = dataArray[dataArray.length-1];
                RegisterActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For a non-2xx status nothing is shown and the screen stays open.
                        if (response.isSuccessful()) {
                            // new String uses the platform default charset for the decoded bytes.
                            String decode = new String(Base64.decode(realData.getBytes(), Base64.URL_SAFE));
                            Log.e(TAG, "onResponse: 解码之后数据---"+decode);
                            JSONObject jsonObject = JSONObject.parseObject(decode);
                            //状态码
                            int code = jsonObject.getIntValue("code");
                            Log.e(TAG, "run: 状态码---"+code);
                            String msg = jsonObject.getString("msg");
                            // Here success is code 0 and the text field is msg, unlike the home
                            // screen's code 1 and message.
                            if (code == 0) {
                                Intent intent = new Intent(RegisterActivity.this,LoginActivity.class);
                                intent.putExtra("phoneNum",phoneNum);
                                // setResult comes before finish so the caller receives
                                // LOGIN_REGIST with the phone number as the extra phoneNum.
                                RegisterActivity.this.setResult(ConstantUtils.LOGIN_REGIST,intent);
                                Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                                RegisterActivity.this.finish();

                            } else {
                                Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
    }
}
