/*
 * Shows the settings screen: links to the password, version, about and agreement pages, plus
 * logout and account cancellation for a signed-in user. onCreate registers with EventBus and
 * builds the views, and onDestroy unregisters. The cancel-account popup and the XPopup builder are
 * made once in initView and reused by showBottomDialog. Logout and cancellation both clear shared
 * preferences, open LoginActivity, post EventFinish so every registered screen (this one and the
 * main tab activity included) finishes, and then finish this activity. Cancellation first waits
 * about two seconds behind a loading indicator.
 */
package com.selsavo.vspeed.my;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavo.vspeed.BaseActivity;
import com.selsavo.vspeed.R;
import com.selsavo.vspeed.event.EventFinish;
import com.selsavo.vspeed.ui.login.LoginActivity;
import com.selsavo.vspeed.base.Constants;
import com.selsavo.vspeed.utils.LoadingDialog;
import com.selsavo.vspeed.utils.SharedPreferencesUtils;
import com.selsavo.vspeed.view.CancelAccountPopup;
import com.selsavo.vspeed.view.MyTitleView;
import com.selsavo.vspeed.ui.web.WebActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private MyTitleView myToolBar;
    private RelativeLayout rl_logoff;
    private TextView tv_exit;
    /**
     * Set by showLogoutDialog from builder.show(). Both dialog buttons read it, which works
     * because no click can arrive before show returns and the field is assigned.
     */
    private AlertDialog dialog; //退出登录确认弹窗
    //弹窗
    private CancelAccountPopup customPopup = null;
    /**
     * Holds all PopupAnimation constants, filled in initView. Only index 0 is used, by
     * showBottomDialog.
     */
    private PopupAnimation[] data;
    /**
     * One builder is kept for the activity's life and reused on every showBottomDialog call.
     */
    private XPopup.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);

        // Registering lets an EventFinish posted by logout or cancellation, from this screen or
        // another, close this screen. onDestroy undoes it.
        EventBus.getDefault().register(this);

        initView();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        myToolBar = findViewById(R.id.myToolBar);
        myToolBar.setTitle("设置");
        rl_logoff = findViewById(R.id.rl_logoff);
        tv_exit = findViewById(R.id.tv_exit);
        rl_logoff.setOnClickListener(this);

        //如果没有登录过就不显示退出出登录按钮
        String userID = SharedPreferencesUtils.getInstance().getStringData(
                SettingActivity.this, "userID");
        // An empty stored userID counts as not signed in, so both account actions (the
        // cancel-account row and the logout text) are hidden. Any other value shows them.
        if ("".equals(userID)) {
            rl_logoff.setVisibility(View.GONE);
            tv_exit.setVisibility(View.GONE);
        } else {
            rl_logoff.setVisibility(View.VISIBLE);
            tv_exit.setVisibility(View.VISIBLE);
        }

        //初始化，动画
        data = PopupAnimation.values();
        builder = new XPopup.Builder(SettingActivity.this);
        // Created once. showBottomDialog shows this same instance each time, so the callbacks set
        // below stay attached.
        customPopup = new CancelAccountPopup(SettingActivity.this);
        //注销账户
        customPopup.setDismissPop(new CancelAccountPopup.OnDismissPop() {
            @Override
            public void dismiss() {
                // The confirm callback dismisses the popup first, so the loading indicator shows
                // over the settings screen.
                customPopup.dismiss();

                LoadingDialog.showLoading(SettingActivity.this);
                //注销账号
                Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        LoadingDialog.cancelLoading();
                        // Clearing all shared preferences also empties userID, so a reopened
                        // settings screen hides the account actions.
                        SharedPreferencesUtils.getInstance().clearSharedData(SettingActivity.this);
                        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                        startActivity(intent);
                        // Posted after LoginActivity is started, so subscribers, this activity
                        // included, finish while the login screen takes over.
                        EventBus.getDefault().post(new EventFinish());
                        finish();
                        return false;
                    }
                });
                // The callback fires about 2000 ms later. Clearing data and switching to login
                // happen only then, not when the user confirms.
                handler.sendEmptyMessageDelayed(11, 2000);
            }

            @Override
            public void cancel() {
                customPopup.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // One Intent is reused by whichever case needs an explicit target class.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_change_password:
                //修改登录密码
                //判断是否登录，未登录就提醒用户登录
                int loginType = SharedPreferencesUtils.getInstance().getIntData(SettingActivity.this, "loginType");
                // Only stored loginType values 0 and 1 may open the password page. Any other value
                // shows a toast instead.
                if (loginType == 0 || loginType == 1) {
                    intent.setClass(SettingActivity.this, PasswordAmendActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(SettingActivity.this, "请先登录再修改密码", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.mCurrentVersion:
                //线上版本
                intent.setClass(SettingActivity.this, VersionsActivity.class);
                startActivity(intent);
                break;

            case R.id.mAboutUs:
                //关于我们
                intent.setClass(SettingActivity.this, AboutUsActivity.class);
                startActivity(intent);
                break;

            case R.id.iv_back:
                //返回
                finish();
                break;
            case R.id.tv_exit:
                //退出登录
                showLogoutDialog("提示", "您确定要退出吗");
                break;

            case R.id.rl_yisi://隐私协议
                WebActivity.start(SettingActivity.this, "隐私协议", Constants.YINSI);
                break;
            case R.id.rl_fuwu://服务协议
                WebActivity.start(SettingActivity.this, "服务协议", Constants.FUWU);
                break;

            case R.id.rl_logoff://注销账号
                // Shows the reused cancel-account popup. Its confirm and cancel callbacks were set
                // in initView.
                showBottomDialog();
                break;

        }
    }

    /**
     * 退出登录确认弹窗，确认后清除数据并跳转登录界面
     */
    public boolean showLogoutDialog(String title, String message) {
        // Inside this method, this local AlertDialog builder hides the XPopup builder field of the
        // same name.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View v = LayoutInflater.from(this).inflate(R.layout.dialog_confirm, null);
        TextView titleView = v.findViewById(R.id.title);
        TextView messageView = v.findViewById(R.id.message);
        Button cancelBtn = v.findViewById(R.id.cancel);
        Button okBtn = v.findViewById(R.id.ok);

        builder.setView(v);
        // Not cancelable, so back presses and outside taps cannot close it. Only the two buttons
        // do.
        builder.setCancelable(false);
        messageView.setText(message);
        titleView.setText(title);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  //退出登录，去登录界面
                // Same sequence as account cancellation, but without the delay: clear preferences,
                // dismiss, open login, post EventFinish, finish.
                SharedPreferencesUtils.getInstance().clearSharedData(SettingActivity.this);
                dialog.dismiss();
                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                startActivity(intent);
                EventBus.getDefault().post(new EventFinish());
                finish();
            }
        });
        dialog = builder.show();
        // Always returns true. onClick ignores the result.
        return true;
    }

    //显示底部弹窗
    private void showBottomDialog() {
        // Each call reapplies the first animation constant and the soft-input setting to the
        // shared builder, then shows customPopup.
        builder
                .popupAnimation(data[0])
                .autoOpenSoftInput(true)
                .asCustom(customPopup)
                .show();
    }


    //接收关闭页面事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventFinish event) {
        // Runs on the main thread for every EventFinish, including the one this activity posts
        // itself.
        finish();

    }
}
