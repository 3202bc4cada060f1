/*
 * Logs in with a phone number and SMS code instead of a password. setLoginData validates the form
 * and sends the code to LoginViewModel.validCode. When that LiveData emits, onValidCode calls
 * login with the stored number, and the resulting SysUser is saved to or cleared from
 * SharedPreferencesUtils before the screen closes. onResume skips this screen whenever a non-empty
 * token is already stored. The register button opens RegisterActivity for a result, and the phone
 * number it returns is written into the phone field.
 */
package com.selsavo.vspeed.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.selsavo.vspeed.R;
import com.selsavo.vspeed.base.BaseHeadVMActivity;
import com.selsavo.vspeed.base.Constants;
import com.selsavo.vspeed.databinding.ActivityLoginTmBinding;
import com.selsavo.vspeed.entity.SysUser;
import com.selsavo.vspeed.timetask.TimeCountTask;
import com.selsavo.vspeed.timetask.UseCase;
import com.selsavo.vspeed.timetask.UseCaseHandler;
import com.selsavo.vspeed.ui.MainActivity;
import com.selsavo.vspeed.ui.login.viewmodel.LoginViewModel;
import com.selsavo.vspeed.ui.web.WebActivity;
import com.selsavo.vspeed.utils.ConstantUtils;
import com.selsavo.vspeed.utils.FunctionUtils;
import com.selsavo.vspeed.utils.SharedPreferencesUtils;
import com.selsavo.vspeed.utils.TextValidator;

public class TMLoginActivity extends BaseHeadVMActivity<ActivityLoginTmBinding, LoginViewModel> {

    private static final String TAG = "LoginActivity";
    private EditText et_userName ;
    private EditText input_et_code;
    private TextView inputTvGetVerifyCode;
    private CheckBox checkAgree;
    /**
     * Tracks the agreement checkbox and is checked only by the login button.
     */
    private boolean mChecked;
    /**
     * Written by setLoginData and read by onValidCode. Login therefore uses the number that passed
     * validation, not whatever is in the field when the code check returns.
     */
    private String username;

    @Override
    public ActivityLoginTmBinding initBinding() {
        return ActivityLoginTmBinding.inflate(getLayoutInflater());
    }

    @Override
    public LoginViewModel initVM() {
        return new ViewModelProvider(this).get(LoginViewModel.class);
    }

    @Override
    public void initData() {
        initView();
        setTitle("登录");
        mChecked = false;
        checkAgree.setButtonDrawable(R.drawable.not_agree_agreement);
        // The icon and mChecked are updated together, so the drawable always reflects what the
        // login button will check.
        checkAgree.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                checkAgree.setButtonDrawable(R.drawable.agree_agreement);
            } else {
                checkAgree.setButtonDrawable(R.drawable.not_agree_agreement);
            }
            mChecked = isChecked;
        });
        mVM.getData().observe(this, this::onSuccessSysUser);
        mVM.getDataSendCode().observe(this, this::onSendCode);
        mVM.getDataValidCode().observe(this, this::onValidCode);
    }

    /**
     * A null user clears the stored user data instead of saving it. In both cases the screen
     * finishes.
     */
    private void onSuccessSysUser(SysUser sysUser) {
        if (sysUser != null) {
            SharedPreferencesUtils.getInstance().setLoginType(1);
            SharedPreferencesUtils.getInstance().setSysUser(sysUser);
        } else {
            SharedPreferencesUtils.getInstance().clearSysUser();
        }
        finish();
    }

    private void onSendCode(String s) {
        Log.i("MyTAG", "--------------code sent");
    }

    /**
     * The string from the code check is ignored, and login is called with the validated number and
     * null as its second argument.
     */
    private void onValidCode(String s) {
        mVM.login(username, null);

    }

    private void initView() {
        et_userName = binding.etUserName;
        input_et_code = binding.inputEtCode;
        inputTvGetVerifyCode = binding.inputTvGetVerifyCode;
        checkAgree = binding.checkAgree;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the return from RegisterActivity or the web pages.
        // A stored non-empty token sends the user to MainActivity and finishes this screen.
        String token = SharedPreferencesUtils.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

    }

    /**
     * One Intent is built per click, but only the register and switch cases use it. Only the login
     * button requires the agreement box; registration opens without it.
     */
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_regist:
                intent.setClass(this, RegisterActivity.class);
                startActivityForResult(intent, ConstantUtils.LOGIN_REGIST);
                break;
            case R.id.btn_login:
                if (!mChecked) {
                    Toast.makeText(this, "未勾选服务协议及隐私政策", Toast.LENGTH_SHORT).show();
                    return;
                }
                FunctionUtils.packUpSoftInput(this);
                setLoginData();
                break;
            // Opens LoginActivity and finishes this screen, so pressing back does not return here.
            case R.id.tv_goto:
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.input_tv_get_verify_code:
                requestVerifyCode();
                break;
            case R.id.iv_back:
                finish();
                break;

            case R.id.xieyi:
                WebActivity.start(this, "服务协议", Constants.FUWU);
                break;
            case R.id.yinsi:
                WebActivity.start(this, "隐私条款", Constants.YINSI);
                break;
        }
    }


    //获取登录数据
    private void setLoginData() {
        username = et_userName.getText().toString().trim();
        String code = input_et_code.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(this, "请输入登录的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!FunctionUtils.isMobile(username)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        mVM.validCode(username, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must equal LOGIN_REGIST, which RegisterActivity sets only in onSuccessSysUser
        // after registration succeeds. Any other result leaves the field unchanged.
        if (requestCode == ConstantUtils.LOGIN_REGIST && resultCode == ConstantUtils.LOGIN_REGIST) {
            Bundle bundle = data.getExtras();
            // This key matches the extra that RegisterActivity puts before finishing.
            String username = bundle.getString("phoneNum");
            et_userName.setText(username);
        }
    }

    /**
     * Reads the phone from the same field used as the login name. It disables the code button
     * until the countdown reaches zero.
     */
    private void requestVerifyCode() {
        String str_phone = et_userName.getText().toString().trim();
        if (TextUtils.isEmpty(str_phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextValidator.isMobilePhone(str_phone)) {
            Toast.makeText(this, "输入的手机号不合法", Toast.LENGTH_SHORT).show();
            return;
        }

        mVM.sendCode(str_phone);

        inputTvGetVerifyCode.setText("");
        inputTvGetVerifyCode.setHint("获取验证码");
        inputTvGetVerifyCode.setClickable(false);

        countDown();
    }

    /**
     * 倒计时
     */
    private void countDown() {
        // Each tick's getNow() value is divided by 1000 and truncated, so 59500 shows as 59.
        // onError is empty, so the button is re-enabled only when a tick yields zero.
        UseCaseHandler.getInstance().execute(new TimeCountTask(), new TimeCountTask.RequestValues(60000L, 0L, 1000L, true),
                new UseCase.UseCaseCallback<TimeCountTask.ResponseValue>() {
                    @Override
                    public void onSuccess(TimeCountTask.ResponseValue response) {
                        onVerifyCodeCountdown((int) (response.getNow() / 1000));
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
    }

    private void onVerifyCodeCountdown(int second) {
        inputTvGetVerifyCode.setTextColor(getResources().getColor(R.color.title_color));
        String content = String.format(getString(R.string.verify_code_countdown), "" + second);
        inputTvGetVerifyCode.setText(content);
        // At zero, the formatted countdown text is replaced by the retry label and clicks are
        // accepted again.
        if (second == 0) {
            inputTvGetVerifyCode.setText("重新获取");
            inputTvGetVerifyCode.setClickable(true);
        }
    }
}
