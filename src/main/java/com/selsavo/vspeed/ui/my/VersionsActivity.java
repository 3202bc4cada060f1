/*
 * Shows the app's version name under a fixed title; the back control closes the screen.
 */
package com.selsavo.vspeed.ui.my;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selsavo.vspeed.R;
import com.selsavo.vspeed.base.BaseActivity;
import com.selsavo.vspeed.utils.AppUtils;
import com.selsavo.vspeed.view.MyTitleView;

/**
 * 类功能描述:版本信息界面
 */
public class VersionsActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_versionInfo;
    private MyTitleView myToolBar;

    @Override
    public View initView() {
        View view = LayoutInflater.from(this).inflate(R.layout.versions_activity, null);
        myToolBar = view.findViewById(R.id.myToolBar);
        tv_versionInfo = view.findViewById(R.id.tv_versionInfo);
        return view;
    }

    @Override
    public void initData() {
        myToolBar.setTitle("版本信息");
        // The text comes from AppUtils.getVersionName, and it is set in initData because the views
        // are only bound in initView.
        tv_versionInfo.setText(AppUtils.getVersionName(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

}
