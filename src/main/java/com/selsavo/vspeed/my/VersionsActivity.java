/*
 * Shows a titled screen whose text view holds the app's version name from AppUtils, and closes on
 * the back button.
 */
package com.selsavo.vspeed.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selsavo.vspeed.BaseActivity;
import com.selsavo.vspeed.R;
import com.selsavo.vspeed.utils.AppUtils;
import com.selsavo.vspeed.view.MyTitleView;

public class VersionsActivity extends BaseActivity implements View.OnClickListener {

    private MyTitleView myToolBar;
    private TextView tv_versionInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.versions_activity);

        initView();
    }

    private void initView() {
        myToolBar = findViewById(R.id.myToolBar);
        myToolBar.setTitle("版本信息");
        tv_versionInfo = findViewById(R.id.tv_versionInfo);

        // Read once in initView. The text is not refreshed while the screen stays open.
        String versionName = AppUtils.getVersionName(VersionsActivity.this);
        tv_versionInfo.setText(versionName);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()){
            // Back is the only id handled here. Any other view passed in does nothing.
            case R.id.iv_back: //返回
                finish();
                break;
        }
    }
}
