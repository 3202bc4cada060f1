/*
 * Shows the "Mine" account screen, which reflects the login state kept in shared preferences.
 * onResume reads the stored user JSON again each time the screen comes back, so changes made by
 * the login or logout flows appear without recreating the activity. onClick sends taps to login,
 * personal info, back or the logout dialog. Confirming logout clears the shared preferences and
 * opens LoginActivity.
 */
package com.selsavo.vspeed.my;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selsavo.vspeed.BaseActivity;
import com.selsavo.vspeed.R;
import com.selsavo.vspeed.bean.UserInfoBean;
import com.selsavo.vspeed.ui.login.LoginActivity;
import com.selsavo.vspeed.utils.SharedPreferencesUtils;
import com.selsavo.vspeed.view.MyTitleView;

public class MineActivity extends BaseActivity implements View.OnClickListener {
    private MyTitleView myToolBar;
    private TextView tv_userLogin,tv_phoneNum;
    /**
     * Holds the dialog built by showLogoutDialog so that its button listeners can dismiss it; it
     * stays null until the first dialog is shown.
     */
    private AlertDialog dialog;
    private static final String TAG = "MineActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity);
        initView();
    }

    private void initView() {
        myToolBar = findViewById(R.id.myToolBar);
        myToolBar.setTitle("我的");
        myToolBar.setTitleColor(Color.WHITE);
        myToolBar.setTitleSize(22);
        tv_userLogin = findViewById(R.id.tv_userLogin);
        tv_phoneNum = findViewById(R.id.tv_phoneNum);
        tv_userLogin.setOnClickListener(this);


    }
    @Override
    protected void onResume() {
        super.onResume();
        //进入我的界面时，重新获取用户信息进行显示
        String userInfo = SharedPreferencesUtils.getInstance().getStringData(this, "userInfo");
        Log.e(TAG, "onResume: ----==-=-=" + userInfo);
        if (!userInfo.equals("")) {
            Log.e(TAG, "onResume: ----=======================" + userInfo);
            // The stored string is parsed with fastjson into a UserInfoBean; realname fills the
            // login label and phone fills the number line.
            UserInfoBean userInfoBean = JSONObject.parseObject(userInfo, UserInfoBean.class);
            tv_userLogin.setText(userInfoBean.getRealname());
            tv_phoneNum.setText(userInfoBean.getPhone());
        }else {
            //未登录时显示登录提示，并清空手机号
            tv_userLogin.setText("点击登录");
            tv_phoneNum.setText("");
        }
    }
    @Override
    public void onClick(View v) {
        // One Intent is built up front, and only the branches that start an activity give it a
        // target class.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_userLogin:
                // This opens LoginActivity whatever the label shows, including when a user is
                // already stored.
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_personInfo:
                intent.setClass(this, PersonInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_exit:
                showLogoutDialog("提示", "您确定要退出吗");

                break;

        }
    }
    /**
     * 界面提示弹窗
     *
     * @param title
     * @param text
     * @return
     */
    public boolean showLogoutDialog(String title, String text) {
        // Inflates the shared confirm layout and uses it as the dialog body, then fills its title
        // and message from the arguments.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View myview = LayoutInflater.from(this).inflate(R.layout.dialog_confirm, null);
        TextView title_Tv = myview.findViewById(R.id.title);
        TextView text_Tv = myview.findViewById(R.id.message);
        Button cancel_btn = myview.findViewById(R.id.cancel);
        Button ensure_btn = myview.findViewById(R.id.ok);
        builder.setView(myview);
        //对话框以外区域是否可取消
        builder.setCancelable(false);
        //提示文本
        text_Tv.setText(text);
        //标题
        title_Tv.setText(title);
        /*
        点击取消按钮，取消弹窗
         */
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog field is assigned by builder.show() below, and that happens before
                // any button can be tapped, so it is set when this runs.
                dialog.dismiss();
            }
        });
        /*
        点击确定按钮，退出登录
         */
        ensure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Preferences are cleared before LoginActivity starts; this activity stays open,
                // so coming back to it runs onResume against the cleared store.
                SharedPreferencesUtils.getInstance().clearSharedData(MineActivity.this);
                MineActivity.this.dialog.dismiss();
                // 退出方法
                Intent intent = new Intent(MineActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
        // show() both creates and displays the dialog, and storing its result here is what lets
        // the listeners above dismiss it.
        dialog = builder.show();

        // Always returns true, so callers learn nothing about which button was pressed.
        return true;
    }

}
