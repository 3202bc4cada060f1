/*
 * Settings screen. It links to about, version, password change and the two agreement pages, and
 * offers account cancellation and logout, both shown only while a token is saved. Both paths clear
 * the saved user and login type. Cancellation also opens the login screen after a delay and posts
 * EventFinish, which this activity subscribes to between initData and onDestroy.
 */
package com.selsavo.vspeed.ui.my;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavo.vspeed.R;
import com.selsavo.vspeed.base.BaseActivity;
import com.selsavo.vspeed.base.Constants;
import com.selsavo.vspeed.event.EventFinish;
import com.selsavo.vspeed.ui.login.LoginActivity;
import com.selsavo.vspeed.ui.web.WebActivity;
import com.selsavo.vspeed.utils.LoadingDialog;
import com.selsavo.vspeed.utils.SharedPreferencesUtils;
import com.selsavo.vspeed.view.CancelAccountPopup;
import com.selsavo.vspeed.view.MyTitleView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类功能描述: 设置界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private MyTitleView myToolBar;

    private RelativeLayout rl_logoff;

    private TextView tv_exit;

    private AlertDialog dialog;

    private XPopup.Builder builder;

    private PopupAnimation[] data;

    /**
     * Account-cancellation popup, built once in initView and shown by showBottomDialog.
     */
    private CancelAccountPopup customPopup = null;



    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(this).inflate(R.layout.setting_activity, null);
        myToolBar = view.findViewById(R.id.myToolBar);
        myToolBar.setTitle("设置");
        rl_logoff = view.findViewById(R.id.rl_logoff);
        tv_exit = view.findViewById(R.id.tv_exit);
        rl_logoff.setOnClickListener(this);

        // Without a saved token the cancel-account row and the exit text are hidden.
        if(SharedPreferencesUtils.getInstance().getToken() == null){
            rl_logoff.setVisibility(View.GONE);
            tv_exit.setVisibility(View.GONE);
        }else {
            rl_logoff.setVisibility(View.VISIBLE);
            tv_exit.setVisibility(View.VISIBLE);
        }

        data= PopupAnimation.values();
        builder = new XPopup.Builder(this);
        customPopup =new CancelAccountPopup(SettingActivity.this);
        // dismiss is the confirm path. A loading dialog shows for 2000 ms, then the saved user and
        // login type are cleared, the login screen opens and EventFinish is posted before this
        // screen finishes.
        customPopup.setDismissPop(new CancelAccountPopup.OnDismissPop() {
            @Override
            public void dismiss() {
                customPopup.dismiss();
                LoadingDialog.showLoading(SettingActivity.this);
                // The delayed message only serves as a timer on the main looper; the callback
                // never reads its what value of 11.
                new Handler(Looper.getMainLooper(), new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        LoadingDialog.cancelLoading();
                        SharedPreferencesUtils.getInstance().clearSysUser();
                        SharedPreferencesUtils.getInstance().clearLoginType();
                        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                        startActivity(intent);
                        EventBus.getDefault().post(new EventFinish());
                        finish();
                        return false;
                    }
                }).sendEmptyMessageDelayed(11,2000);
            }

            @Override
            public void cancel() {
                customPopup.dismiss();
            }
        });

        return view;
    }

    private void showBottomDialog() {
        // Uses the first PopupAnimation constant.
        builder.popupAnimation(data[0])
                .autoOpenSoftInput(true)
                .asCustom(customPopup)
                .show();
    }

    @Override
    public void initData() {
        // Pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent = new Intent();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.mAboutUs) {
            intent.setClass(this, AboutUsActivity.class);
            startActivity(intent);
        } else if (id == R.id.mCurrentVersion) {
            intent.setClass(this, VersionsActivity.class);
            startActivity(intent);
        } else if (id == R.id.rl_change_password) {
            int loginType = SharedPreferencesUtils.getInstance().getLoginType();
            // Only login types 0 and 1 may change the password; any other value gets a prompt to
            // log in first.
            if (loginType != 0 && loginType != 1) {
                Toast.makeText(this, "请先登录再修改密码", Toast.LENGTH_SHORT).show();
                return;
            }
            intent.setClass(this, PasswordFirstActivity.class);
            startActivity(intent);
        } else if (id == R.id.rl_fuwu) {//服务协议
            WebActivity.start(this, "服务协议", Constants.FUWU);
        }else if (id == R.id.rl_logoff) {
            showBottomDialog();

        } else if (id == R.id.rl_yisi) {//用户隐私协议
            WebActivity.start(this, "隐私协议", Constants.YINSI);
        }else if (id == R.id.tv_exit) {
            showLogoutDialog("提示", "您确定要退出吗");
        }
    }

    /**
     * 显示确认对话框
     *
     * @param title
     * @param messages
     */
    public boolean showLogoutDialog(String title, String messages) {
        // The dialog cannot be cancelled by back or an outside touch, so only its two buttons
        // close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_confirm, null);
        TextView tv_title = view.findViewById(R.id.title);
        TextView tv_message = view.findViewById(R.id.message);
        Button cancel = view.findViewById(R.id.cancel);
        Button sure = view.findViewById(R.id.ok);
        builder.setView(view);
        builder.setCancelable(false);
        tv_message.setText(messages);
        tv_title.setText(title);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // Confirming clears the saved user and login type and closes this screen, without opening
        // the login screen as the cancellation path does.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferencesUtils.getInstance().clearSysUser();
                SharedPreferencesUtils.getInstance().clearLoginType();
                dialog.dismiss();
                finish();
            }
        });

        // The dialog field is assigned only here, after the listeners are set. The listeners read
        // it when clicked, by which time it holds this dialog. The method always returns true.
        dialog = builder.show();
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventFinish event) {
        finish();
    }

}
