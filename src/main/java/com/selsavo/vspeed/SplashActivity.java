/*
 * Launch screen that shows a privacy dialog on first open, based on a stored first-open flag.
 * While the flag is not true, the dialog is shown through an XPopup builder. Confirming stores
 * true, initializes the SDK and opens OE_MainActivity after half a second. Cancelling stores false
 * and closes the screen. Once the flag is true, onCreate skips the dialog and makes the same
 * delayed jump. The dialog listener is attached after showDialog, but both run in onCreate on the
 * UI thread, so it is in place before any button can be pressed.
 */
package com.selsavo.vspeed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.gyf.immersionbar.ImmersionBar;
import com.selsavo.vspeed.application.App;
import com.selsavo.vspeed.online_education.OE_MainActivity;
import com.selsavo.vspeed.prefrences.PreferencesRepository;
import com.selsavo.vspeed.base.Constants;
import com.selsavo.vspeed.view.PrivacyDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;

/**
 * 启动页面
 *
 */
public class SplashActivity extends Activity {

    private XPopup.Builder builder;
    private PopupAnimation[] data;
    private PrivacyDialog customPopup;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ImmersionBar.with(this)
                .fitsSystemWindows(false)  //使用该属性,必须指定状态栏颜色
                .keyboardEnable(false)  //解决软键盘与底部输入框冲突问题
                .statusBarDarkFont(false)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.transparent)  //导航栏颜色，不写默认为黑色
                .init();

        // All animation values are fetched, but showDialog only ever uses the first one.
        data = PopupAnimation.values();

        builder = new XPopup.Builder(SplashActivity.this);
        customPopup = new PrivacyDialog(SplashActivity.this);


        // 首次打开时先展示隐私弹窗
        if (!PreferencesRepository.getDefaultInstance().getBoolean(Constants.IS_FIRST_OPEN, false)) {
            showDialog();
        } else {
            goToMainActivity();
        }

        customPopup.setDismissPop(new PrivacyDialog.OnDismissPop() {
            @Override
            public void dismiss() {
                // Storing true makes every later launch take the else branch in onCreate and skip
                // the dialog.
                PreferencesRepository.getDefaultInstance().setBoolean(Constants.IS_FIRST_OPEN, true);
                //点击了确认按钮
                customPopup.dismiss();
                goToMainActivity();

            }

            @Override
            public void cancel() {
                //点击了取消按钮
                PreferencesRepository.getDefaultInstance().setBoolean(Constants.IS_FIRST_OPEN, false);
                customPopup.dismiss();
                // Leaving without moving on keeps the flag false, so the dialog is offered again
                // on the next launch.
                finish();
            }
        });
    }


    public void showDialog() {

        // autoOpenSoftInput asks the popup to raise the keyboard as it opens.
        builder.popupAnimation(data[0])
                .autoOpenSoftInput(true)
                .asCustom(customPopup)
                .show();
    }

    private void goToMainActivity() {
        // Reached only after consent is given or was already stored, so the SDK never starts while
        // the dialog is pending.
        App.getInstance().initializeSdk();
        // 0.5秒后进入主页
        new Handler().postDelayed(() -> {
            jumpMain();
        }, 500);
    }

    private void jumpMain() {

        startActivity(new Intent(SplashActivity.this, OE_MainActivity.class));
        // finish takes the splash out of the back stack, so Back from the main screen does not
        // return here.
        SplashActivity.this.finish();
    }
}
