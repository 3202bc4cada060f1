/*
 * First step of changing the password, where the stored login type picks the path. Type 0 forwards
 * straight to PasswordSecondActivity with loginType 0 and closes. Type 1 shows the code row and
 * observes the send and validate results. requestVerifyCode checks the phone, asks the view model
 * to send a code and starts a countdown that locks the button. Next checks phone and code, and a
 * validation result opens the second step with loginType 1.
 */
package com.selsavo.vspeed.ui.my;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.selsavo.vspeed.R;
import com.selsavo.vspeed.base.BaseHeadVMActivity;
import com.selsavo.vspeed.databinding.ActivityPasswordFirstBinding;
import com.selsavo.vspeed.timetask.TimeCountTask;
import com.selsavo.vspeed.timetask.UseCase;
import com.selsavo.vspeed.timetask.UseCaseHandler;
import com.selsavo.vspeed.ui.login.viewmodel.LoginViewModel;
import com.selsavo.vspeed.utils.SharedPreferencesUtils;
import com.selsavo.vspeed.utils.TextValidator;

/**
 * 修改密码---手机验证码
 */
public class PasswordFirstActivity extends BaseHeadVMActivity<ActivityPasswordFirstBinding, LoginViewModel> implements View.OnClickListener {
    private EditText et_userName;
    private EditText input_et_code;
    private LinearLayout ll_code;
    /**
     * Read in initData; any value other than 0 or 1 leaves the code row untouched and registers no
     * observers.
     */
    private int loginType;
    private TextView inputTvGetVerifyCode;


    @Override
    public ActivityPasswordFirstBinding initBinding() {
        return ActivityPasswordFirstBinding.inflate(getLayoutInflater());
    }

    @Override
    public LoginViewModel initVM() {
        return new ViewModelProvider(this).get(LoginViewModel.class);
    }

    @Override
    public void initData() {
        setTitle("密码修改");
        // Views are bound before the type check because the type 1 branch shows ll_code.
        initView();

        //判断账号类型
        loginType = SharedPreferencesUtils.getInstance().getLoginType();
        if (loginType == 0) {
            Intent intent = new Intent(this, PasswordSecondActivity.class);
            intent.putExtra("loginType", 0);
            startActivity(intent);
            // Finishing here drops this step, so going back from the second step does not return
            // to it.
            finish();
        } else if (loginType == 1) {
            ll_code.setVisibility(View.VISIBLE);
            // The send and validate observers are registered only on the type 1 path.
            mVM.getDataSendCode().observe(this, this::onSendCode);
            mVM.getDataValidCode().observe(this, this::onValidCode);
        }

    }

    /**
     * 初始化控件
     */
    private void initView() {
        et_userName = binding.etUserName;
        input_et_code = binding.inputEtCode;
        ll_code = binding.llCode;
        inputTvGetVerifyCode = binding.inputTvGetVerifyCode;

    }

    private void onSendCode(String code) {
        Log.i("MyTAG", "--------------code sent");
        Toast.makeText(this, "验证码已发送", Toast.LENGTH_SHORT).show();

    }

    /**
     * Any emitted validation value opens the second step with loginType 1 and closes this screen.
     */
    private void onValidCode(String code) {
        Intent intent = new Intent(this, PasswordSecondActivity.class);
        intent.putExtra("loginType", 1);
        startActivity(intent);
        finish();

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.input_tv_get_verify_code://获取验证码
                requestVerifyCode();
                break;

            case R.id.btn_amendPassword://下一步
                // The phone is checked for empty, then for format with
                // TextValidator.isMobilePhone, then the code must be non-empty before validCode is
                // called.
                String phone = et_userName.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (!TextValidator.isMobilePhone(phone)) {
                    Toast.makeText(this, "输入的手机号不合法", Toast.LENGTH_SHORT).show();
                } else {
                    String code = input_et_code.getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    } else {
                        mVM.validCode(phone,code);
                    }

                }
                break;
        }

    }

    private void sendCode(String phone) {
        mVM.sendCode(phone);
    }
    public void requestVerifyCode() {
        String phone= et_userName.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (!TextValidator.isMobilePhone(phone)) {
            Toast.makeText(this, "输入的手机号不合法", Toast.LENGTH_SHORT).show();
        } else {
            sendCode(phone);
            // The label is cleared and made unclickable right away, so a second tap cannot send
            // another code before the countdown reaches zero.
            inputTvGetVerifyCode.setText("");
            inputTvGetVerifyCode.setHint("获取验证码");
            inputTvGetVerifyCode.setClickable(false);
            countDown();
        }

    }
    /**
     * TimeCountTask runs with 60 * 1000, 0, 1000 and true; each onSuccess gives getNow in
     * milliseconds, which is divided by 1000 before display, so 45000 shows as 45.
     */
    private void countDown() {
        //开始倒计时
        UseCaseHandler.getInstance().execute(new TimeCountTask(), new TimeCountTask.RequestValues(60 * 1000, 0, 1000, true), new UseCase.UseCaseCallback<TimeCountTask.ResponseValue>() {
            @Override
            public void onSuccess(TimeCountTask.ResponseValue response) {
                int now = (int) (response.getNow() / 1000 + 0);
                onVerifyCodeCountdown(now);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });
    }

    public void onVerifyCodeCountdown(int now) {
        inputTvGetVerifyCode.setTextColor(getResources().getColor(R.color.title_color));
        String text = String.format(getString(R.string.verify_code_countdown), now + "");
        inputTvGetVerifyCode.setText(text);
        // At zero the countdown text is replaced by the retry label and the view becomes clickable
        // again.
        if (now == 0) {
            inputTvGetVerifyCode.setText("重新获取");
            inputTvGetVerifyCode.setClickable(true);

        }

    }



}
