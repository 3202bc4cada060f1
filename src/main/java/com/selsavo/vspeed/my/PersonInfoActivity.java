/*
 * Shows the signed-in user's name, phone and email, which are read from the "userInfo" JSON in
 * shared preferences while the view is set up. The read happens in initView, which runs only from
 * onCreate, so edits made elsewhere appear only when the activity is created again.
 */
package com.selsavo.vspeed.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selsavo.vspeed.BaseActivity;
import com.selsavo.vspeed.R;
import com.selsavo.vspeed.bean.UserInfoBean;
import com.selsavo.vspeed.utils.SharedPreferencesUtils;
import com.selsavo.vspeed.view.MyTitleView;

/**
 * 个人信息
 */
public class PersonInfoActivity extends BaseActivity {
    private MyTitleView myToolBar;
    private TextView tv_userName,tv_phoneNum,tv_Email;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_info_activity);
       initView();
    }

    private void initView() {
        myToolBar = findViewById(R.id.myToolBar);
        myToolBar.setTitle("个人信息");
        myToolBar.setBackgroundColor(Color.WHITE);
        myToolBar.setTitleColor(Color.BLACK);
        myToolBar.setTitleSize(22);
        tv_userName = findViewById(R.id.tv_userName);
        tv_phoneNum = findViewById(R.id.tv_phoneNum);
        tv_Email = findViewById(R.id.tv_Email);
        String userInfo = SharedPreferencesUtils.getInstance().getStringData(this, "userInfo");
        // When the stored string is empty, the three text views keep whatever the layout gives
        // them.
        if (!userInfo.equals("")) {
            UserInfoBean userInfoBean = JSONObject.parseObject(userInfo, UserInfoBean.class);
            tv_userName.setText(userInfoBean.getRealname());
            tv_phoneNum.setText(userInfoBean.getPhone());
            tv_Email.setText(userInfoBean.getEmail());
        }

    }

    @Override
    protected void onResume() {
        // Nothing is reloaded here, so the data stays as it was read in onCreate.
        super.onResume();
    }

    /**
     * Closes the screen for the back id; any other id is ignored.
     */
    public void onClick(View v) {
        Intent intent = new Intent();

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }


}
