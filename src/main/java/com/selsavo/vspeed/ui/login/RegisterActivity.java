/*
 * Registers a new account in two server round trips. First the form is checked locally, and the
 * phone and SMS code go to LoginViewModel.validCode. When that LiveData emits, onValidCode calls
 * register with the values captured earlier. A SysUser emitted by getData then returns the phone
 * number to the caller through setResult and closes the screen. The agreement checkbox state is
 * kept in mChecked and gates only the register button, and the code button starts a countdown that
 * keeps it disabled until the counter reaches zero.
 */
package com.selsavo.vspeed.ui.login;

import android.content.Intent;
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
import com.selsavo.vspeed.databinding.RegisterActivityBinding;
import com.selsavo.vspeed.entity.SysUser;
import com.selsavo.vspeed.timetask.TimeCountTask;
import com.selsavo.vspeed.timetask.UseCase;
import com.selsavo.vspeed.timetask.UseCaseHandler;
import com.selsavo.vspeed.ui.login.viewmodel.LoginViewModel;
import com.selsavo.vspeed.ui.web.WebActivity;
import com.selsavo.vspeed.utils.ConstantUtils;
import com.selsavo.vspeed.utils.FunctionUtils;
import com.selsavo.vspeed.utils.IdCardUtil;
import com.selsavo.vspeed.utils.TextValidator;

public class RegisterActivity extends BaseHeadVMActivity<RegisterActivityBinding, LoginViewModel> {

    private static final String TAG = RegisterActivity.class.getSimpleName();

    private EditText et_userName;
    private EditText et_password;
    private EditText et_surePassword;
    private EditText et_phoneNum;
    private EditText et_idcard;
    private EditText et_checkcode;
    private TextView inputTvGetVerifyCode;
    private CheckBox checkAgree;
    /**
     * Mirrors the agreement checkbox. It is set false in initData, updated by the checkbox
     * listener, and read only when the register button is clicked.
     */
    private boolean mChecked ;
    /**
     * These four fields are filled by registerData and read later by onValidCode. Because of this,
     * register sends the values that passed validation even if the fields are edited while the
     * code check is pending.
     */
    private String userName;
    private String password;
    private String surePassword;
    private String phoneNum;
    private String idCard;

    @Override
    public RegisterActivityBinding initBinding() {
        return RegisterActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    public LoginViewModel initVM() {
        return new ViewModelProvider(this).get(LoginViewModel.class);
    }

    /**
     * initView must run first because the drawable and listener calls below use the view fields it
     * assigns. The observers registered here chain the server steps: code check leads to register,
     * and register leads to finish.
     */
    @Override
    public void initData() {
        initView();
        setTitle("注册");
        mChecked=false;
        // The initial icon matches mChecked being false. The listener swaps the icon and the flag
        // together so they stay in step.
        checkAgree.setButtonDrawable(R.drawable.not_agree_agreement);
        checkAgree.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                checkAgree.setButtonDrawable(R.drawable.agree_agreement);
            }else{
                checkAgree.setButtonDrawable(R.drawable.not_agree_agreement);
            }
            mChecked=isChecked;
        });

        mVM.getDataSendCode().observe(this, this::onSendCode);
        mVM.getDataValidCode().observe(this, this::onValidCode);
        mVM.getData().observe(this, this::onSuccessSysUser);
    }

    private void onSendCode(String s) {
        Log.i("MyTAG", "--------------code sent");
    }

    /**
     * Any emission from the code check triggers registration. The string argument is ignored.
     */
    private void onValidCode(String s) {
        mVM.register(phoneNum, password,userName,idCard);

    }

    /**
     * The extra key "phoneNum" and the result code LOGIN_REGIST are exactly what the login
     * screen's onActivityResult checks before prefilling its phone field.
     */
    private void onSuccessSysUser(SysUser sysUser) {
        Intent intent = new Intent(this,LoginActivity.class);
        intent.putExtra("phoneNum",phoneNum);
        setResult(ConstantUtils.LOGIN_REGIST,intent);
        Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void initView() {
        et_userName = binding.etUserName;
        et_password = binding.etPassword;
        et_surePassword = binding.etSurePassword;
        et_phoneNum = binding.etPhoneNum;
        et_idcard = binding.etIdcard;
        et_checkcode = binding.etCheckcode;
        inputTvGetVerifyCode = binding.inputTvGetVerifyCode;
        checkAgree = binding.checkAgree;
    }


    /**
     * Dispatches on the clicked view id. Only registration is blocked by an unchecked agreement
     * box; the back, code and agreement-page clicks are not.
     */
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_regist:
                if (!mChecked) {
                    Toast.makeText(this, "未勾选服务协议及隐私政策", Toast.LENGTH_SHORT).show();
                    return;
                }
                FunctionUtils.packUpSoftInput(this);

                registerData();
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

    /**
     * Uses TextValidator.isMobilePhone, while registerData checks the same field with
     * FunctionUtils.isMobile. Clearing the text and disabling the view before the countdown
     * prevents a second request until onVerifyCodeCountdown re-enables it at zero.
     */
    private void requestVerifyCode() {
        String str_phone = et_phoneNum.getText().toString().trim();
        if (TextUtils.isEmpty(str_phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return ;
        }
        if (!TextValidator.isMobilePhone(str_phone)) {
            Toast.makeText(this, "输入的手机号不合法", Toast.LENGTH_SHORT).show();
            return ;
        }

        mVM.sendCode(str_phone);

        inputTvGetVerifyCode.setText("");
        inputTvGetVerifyCode.setHint("获取验证码");
        inputTvGetVerifyCode.setClickable(false);

        countDown();
    }

    /**
     * The checks run in a fixed order and stop at the first failure, showing one toast each: name,
     * phone, password, confirmation, match, code, then ID card.
     */
    private void registerData() {
        userName = et_userName.getText().toString().trim();
        password = et_password.getText().toString().trim();
        phoneNum = et_phoneNum.getText().toString().trim();
        surePassword = et_surePassword.getText().toString().trim();
        idCard = et_idcard.getText().toString().trim();
        String code = et_checkcode.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!FunctionUtils.isMobile(phoneNum)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        // A password shorter than six characters, for example "12345", gets the same prompt as an
        // empty one.
        if (TextUtils.isEmpty(password)||password.length()<6) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(surePassword)||surePassword.length()<6) {
            Toast.makeText(this, "请输入确认密码", Toast.LENGTH_SHORT).show();
            return;
        }

        if(!password.equals(surePassword)){
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        // Any nonzero error code from IdCardUtil rejects the form. An empty ID field is not
        // checked separately and is left to IdCardUtil.
        IdCardUtil idCardUtil = new IdCardUtil(idCard);
        int result=idCardUtil.getErrorCode();
        Log.e(TAG, "registData: 身份证错误代码---"+result );

        if (result!=0) {
            Toast.makeText(this, "请输入正确的身份证号码", Toast.LENGTH_SHORT).show();
            return ;
        }

        mVM.validCode(phoneNum, code);
    }
    /**
     * 倒计时
     */
    private void countDown() {
        // Each tick's getNow() value is divided by 1000 and truncated to int, so 59500 is shown as
        // 59. onError does nothing, so only a tick that yields zero makes the button clickable
        // again.
        UseCaseHandler.getInstance().execute(new TimeCountTask(), new TimeCountTask.RequestValues(60000L, 0L, 1000L, true),
                new UseCase.UseCaseCallback<TimeCountTask.ResponseValue>() {
                    @Override
                    public void onSuccess(TimeCountTask.ResponseValue response) {
                        onVerifyCodeCountdown((int) (response.getNow()/1000));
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
        // At zero, the countdown text set just above is replaced by the retry label and clicks are
        // accepted again.
        if (second == 0) {
            inputTvGetVerifyCode.setText("重新获取");
            inputTvGetVerifyCode.setClickable(true);
        }
    }
}
