/*
 * Shows the About Us screen: onCreate inflates the layout, and initView sets the toolbar title and
 * looks up the version text view. Clicks go through onClick, which closes the screen for the back
 * id.
 */
package com.selsavo.vspeed.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selsavo.vspeed.BaseActivity;
import com.selsavo.vspeed.R;
import com.selsavo.vspeed.view.MyTitleView;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    private MyTitleView myToolBar;
    private TextView tv_versionInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_activity);
       initView();
    }

    private void initView() {
        myToolBar = findViewById(R.id.myToolBar);
        myToolBar.setTitle("关于我们");
        tv_versionInfo = findViewById(R.id.tv_versionInfo);
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();

        // Any other id falls through the switch, and nothing happens.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }

}
