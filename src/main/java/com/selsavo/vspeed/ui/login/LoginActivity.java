/*
 * Handles phone-number and password login. The login button requires the agreement checkbox, hides
 * the keyboard, validates the trimmed inputs and calls the view model's login. The SysUser
 * returned through LiveData is stored with the typed password and login type 0, or the stored user
 * is cleared when the result is null; either way the screen closes. Whenever a stored token exists
 * on resume, the screen jumps straight to MainActivity. Registration is started for a result so
 * the new phone number can prefill the account field.
 */
package com.selsavo.vspeed.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.selsavo.vspeed.R;
import com.selsavo.vspeed.base.BaseHeadVMActivity;
import com.selsavo.vspeed.base.Constants;
import com.selsavo.vspeed.databinding.ActivityLoginBinding;
import com.selsavo.vspeed.entity.SysUser;
import com.selsavo.vspeed.ui.MainActivity;
import com.selsavo.vspeed.ui.login.viewmodel.LoginViewModel;
import com.selsavo.vspeed.ui.web.WebActivity;
import com.selsavo.vspeed.utils.ConstantUtils;
import com.selsavo.vspeed.utils.FunctionUtils;
import com.selsavo.vspeed.utils.SharedPreferencesUtils;

/**
 * @Description 登录
 */
public class LoginActivity extends BaseHeadVMActivity<ActivityLoginBinding, LoginViewModel> {
    private static final String TAG = "LoginActivity";
    private EditText et_userName;
    private EditText et_password;
    private CheckBox checkAgree;

    /**
     * Captured in setLoginData. password is kept so onSuccessSysUser can store it on the returned
     * user.
     */
    private String username;
    private String password;
    /**
     * Mirrors the agreement checkbox, starts false and blocks the login button while false.
     */
    private boolean mChecked;

    @Override
    public ActivityLoginBinding initBinding() {
        return ActivityLoginBinding.inflate(getLayoutInflater());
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
        // The unchecked drawable is set here because the listener below only fires on later
        // changes.
        checkAgree.setButtonDrawable(R.drawable.not_agree_agreement);
        checkAgree.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                checkAgree.setButtonDrawable(R.drawable.agree_agreement);
            } else {
                checkAgree.setButtonDrawable(R.drawable.not_agree_agreement);
            }
            mChecked = isChecked;
        });

        mVM.getData().observe(this, datum -> {
            onSuccessSysUser(datum);
        });
    }

    private void onSuccessSysUser(SysUser datum) {
        if (datum != null) {
            // Stores the trimmed password that was sent to login, not a value from the server.
            datum.setPassword(password);
            SharedPreferencesUtils.getInstance().setLoginType(0);
            SharedPreferencesUtils.getInstance().setSysUser(datum);
            // TOKEN_OVERDUE_LOAD is set as the result code, so a caller that started this screen
            // for a result can tell that login succeeded.
            setResult(ConstantUtils.TOKEN_OVERDUE_LOAD);
        } else {
            // A null user clears any saved user; the activity still finishes below.
            SharedPreferencesUtils.getInstance().clearSysUser();
        }
        finish();
    }

    private void initView() {
        et_userName = binding.etUserName;
        et_password = binding.etPassword;
        checkAgree = binding.checkAgree;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first display and the return from registration, so
        // any stored token skips this screen.
        if (!TextUtils.isEmpty(SharedPreferencesUtils.getInstance().getToken())) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * Dispatches on the clicked view's id; ids not listed here do nothing.
     */
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_login:
                // Nothing is validated or sent until the agreement box is ticked.
                if (!mChecked) {
                    Toast.makeText(this, "未勾选服务协议及隐私政策", Toast.LENGTH_SHORT).show();
                    return;
                }
                //隐藏输入框
                FunctionUtils.packUpSoftInput(this);
                setLoginData();
                break;
            case R.id.btn_regist:
                intent.setClass(this, RegisterActivity.class);
                // Started for a result with LOGIN_REGIST; the returned phone number is handled in
                // onActivityResult.
                startActivityForResult(intent, ConstantUtils.LOGIN_REGIST);
                break;
            case R.id.tv_goto:
                intent.setClass(this, TMLoginActivity.class);
                startActivity(intent);
                // Switching to TMLoginActivity closes this screen instead of stacking it.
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

    //登录处理
    private void setLoginData() {
        username = et_userName.getText().toString().
                trim();
        password = et_password.getText().toString().
                trim();
        // Checks run in order: empty account, phone-number format, then a password of at least 6
        // characters after trimming. For example, " 12345 " trims to 5 characters and is rejected.
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).
                    show();
            return;
        } else if (!FunctionUtils.isMobile(username)) {
            Toast.makeText(this, "请输入合法的手机号", Toast.LENGTH_SHORT).
                    show();
            return;
        } else if (TextUtils.isEmpty(password) || password.length() < 6) {
            Toast.makeText(this, "请输入合法的密码", Toast.LENGTH_SHORT).
                    show();
            return;
        }
        mVM.login(username, password);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The field is filled only when both the request code and the result code equal
        // LOGIN_REGIST; the number is read from the "phoneNum" extra.
        if (requestCode == ConstantUtils.LOGIN_REGIST) {
            if (resultCode == ConstantUtils.LOGIN_REGIST) {
                String phoneNum = data.getExtras().getString("phoneNum");
                et_userName.setText(phoneNum);
            }
        }
    }
}
