/*
 * Shows the safety-production month page with two entries. The first opens TrainActiveActivity
 * without a login check. The second opens the online video list for a fixed course, but only once
 * a login token is stored.
 */
package com.selsavo.vspeed.train;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selsavo.vspeed.BaseActivity;
import com.selsavo.vspeed.R;
import com.selsavo.vspeed.bean.OE_bean;
import com.selsavo.vspeed.ui.login.LoginActivity;
import com.selsavo.vspeed.online_education.OE_videoListActivity;
import com.selsavo.vspeed.utils.SharedPreferencesUtils;
import com.selsavo.vspeed.view.MyTitleView;

/**
 * 培训
 */
public class TrainContentActivity extends BaseActivity implements View.OnClickListener {


    private MyTitleView myToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_content);
        initView();

    }

    private void initView() {
        myToolBar = findViewById(R.id.myToolBar);
        myToolBar.setTitle("安全生产月");
        findViewById(R.id.tv_url1).setOnClickListener(this);
        findViewById(R.id.tv_url2).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_url1) {
            // Unlike tv_url2, this branch does no token check; the quiz screen is started with an
            // empty intent.
            startActivity(new Intent(this, TrainActiveActivity.class));
        } else if (id == R.id.tv_url2) {
            // The token is read only in this branch. An empty string sends the user to
            // LoginActivity and returns, so the course list is not opened.
            String token = SharedPreferencesUtils.getInstance().getStringData(this, "token");
            if ("".equals(token)) {
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
                return;
            }
            // The fixed course num "285" and its title go to OE_videoListActivity under the "data"
            // extra, the same key TrainActivity uses.
            OE_bean oeBean = new OE_bean();
            oeBean.setNum("285");
            oeBean.setTitle("2023安全视频");
            Intent intent = new Intent(this, OE_videoListActivity.class);
            intent.putExtra("data", oeBean);
            startActivity(intent);
        }

    }

}
