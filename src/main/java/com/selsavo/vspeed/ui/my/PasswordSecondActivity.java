/*
 * Second step of changing the password. It reads loginType from the intent and shows the
 * old-password row only for type 0. A submit needs a new password of at least 6 characters that
 * matches the confirmation. Type 0 also needs the old password, while other types send null in its
 * place. When the view model reports success, the screen clears the stored user and login type,
 * opens login, posts EventFinish and finishes.
 */
package com.selsavo.vspeed.ui.my;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.selsavo.vspeed.R;
import com.selsavo.vspeed.base.BaseHeadVMActivity;
import com.selsavo.vspeed.databinding.ActivityPasswordSecondBinding;
import com.selsavo.vspeed.event.EventFinish;
import com.selsavo.vspeed.ui.login.LoginActivity;
import com.selsavo.vspeed.ui.login.viewmodel.LoginViewModel;
import com.selsavo.vspeed.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改密码---设置密码
 */
public class PasswordSecondActivity extends BaseHeadVMActivity<ActivityPasswordSecondBinding, LoginViewModel> implements View.OnClickListener {
    private static final String TAG = "PasswordAmendSureActivity";
    private String oldPW;

    private LinearLayout ll_oldPsd;
    private EditText et_oldPsd;
    private EditText et_newPsd;
    private EditText et_sureNewPsd;
    private int loginType;

    @Override
    public ActivityPasswordSecondBinding initBinding() {
        return ActivityPasswordSecondBinding.inflate(getLayoutInflater());
    }

    @Override
    public LoginViewModel initVM() {
        return new ViewModelProvider(this).get(LoginViewModel.class);
    }

    @Override
    public void initData() {
        setTitle("密码修改");
        ll_oldPsd = binding.llOldPsd;
        et_oldPsd = binding.etOldPsd;
        et_newPsd = binding.etNewPsd;
        et_sureNewPsd = binding.etSureNewPsd;
        oldPW = getIntent().getStringExtra("oldPW");
        // -1 is the default when no extra is passed, and any value but 0 hides the old-password
        // row and sends null as the old password.
        loginType = getIntent().getIntExtra("loginType", -1);
        if (loginType == 0) {
            ll_oldPsd.setVisibility(View.VISIBLE);
        } else {
            ll_oldPsd.setVisibility(View.GONE);
        }

        mVM.getDataStr().observe(this, this::onSuccess);

    }

    private void onSuccess(String data) {
        //修改密码成功
        Toast.makeText(this, "密码修改成功，请重新登录", Toast.LENGTH_SHORT).show();
        SharedPreferencesUtils.getInstance().clearSysUser();
        SharedPreferencesUtils.getInstance().clearLoginType();
        startActivity(new Intent(this, LoginActivity.class));
        // EventFinish is posted on the default bus for any registered subscriber; this screen
        // finishes itself directly after.
        EventBus.getDefault().post(new EventFinish());
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_sureAmend) {//确定修改
            String newPsd = et_newPsd.getEditableText().toString().trim();
            String sureNewPsd = et_sureNewPsd.getEditableText().toString().trim();
            // Both inputs are trimmed first, so "abc123 " counts as 6 characters, while "12345"
            // fails with the same toast as a mismatch.
            if (newPsd.length() >= 6 && newPsd.equals(sureNewPsd)) {
                if (loginType == 0) {
                    String oldPW = et_oldPsd.getEditableText().toString().trim();
                    // The old password must be longer than one character; a single character gets
                    // the same empty-password toast.
                    if (oldPW.length() > 1) {
                        mVM.changePassword(newPsd, oldPW);
                    } else {
                        Toast.makeText(this, "旧密码不能为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                  mVM.changePassword(newPsd, null);
                }
            } else {
                Toast.makeText(this, "新密码不符合条件，请修改后提交", Toast.LENGTH_SHORT).show();
            }

        }
    }

}
