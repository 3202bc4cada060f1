package com.selsavo.vspeed.train;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selsavo.vspeed.BaseActivity;
import com.selsavo.vspeed.R;
import com.selsavo.vspeed.bean.OE_bean;
import com.selsavo.vspeed.login.LoginActivity;
import com.selsavo.vspeed.online_education.OE_videoListActivity;
import com.selsavo.vspeed.utils.SharedPreferencesUtils;
import com.selsavo.vspeed.view.MyTitleView;
import com.selsavo.vspeed.ui.web.WebActivity;

/**
 * 培训
 */
public class TrainActivity extends BaseActivity implements View.OnClickListener {


    private MyTitleView myToolBar;
    private int type;
    private TextView tv_title, tv_desc, tv_url1, tv_url2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train);
        initView();

    }

    private void initView() {
        // type is the list position passed by TrainFragment. A missing extra defaults to 0, the
        // BIM texts.
        type = getIntent().getIntExtra("type", 0);
        myToolBar = findViewById(R.id.myToolBar);
        tv_title = findViewById(R.id.tv_train_title);
        tv_desc = findViewById(R.id.tv_desc);
        tv_url1 = findViewById(R.id.tv_url1);
        tv_url2 = findViewById(R.id.tv_url2);
        tv_url1.setOnClickListener(this);
        tv_url2.setOnClickListener(this);
        // Any non-zero type, not only 1, gets the safety-training texts and links.
        if (type == 0) {
            myToolBar.setTitle("BIM实操培训考试");
            tv_title.setText("BIM实操培训及理论知识考试");
            tv_desc.setText(R.string.train_bim);
            tv_url1.setText("BIM理论知识考试");
            tv_url2.setText("BIM实操培训在线学习");
        } else {
            myToolBar.setTitle("安全生产培训");
            tv_title.setText("安全生产培训");
            tv_desc.setText(R.string.train_sec);
            tv_url1.setText("安全生产培训考试");
            tv_url2.setText("安全生产培训在线学习");
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The token is read again on every click, so a login finished in LoginActivity counts
        // without reopening this screen. Only an exact empty string is treated as logged out.
        String token = SharedPreferencesUtils.getInstance().getStringData(this, "token");
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_url1) {
            // With no token, open login and stop. The exam page does not open afterwards, so the
            // user must tap again.
            if ("".equals(token)) {
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
                return;
            }
            // type 0 opens the BIM exam page. Every other type opens the safety exam page.
            if (type == 0) {
                WebActivity.start(this, "BIM理论知识考试", "https://www.training-portal.example/WEB/NetSchool/OnlineExamMobile.phtml?ID1=3&UID=3");
            } else {
                WebActivity.start(this, "安全生产培训考试", "https://www.training-portal.example/WEB/NetSchool/OnlineExam.phtml?ID1=3");
            }
        } else if (id == R.id.tv_url2) {
            if ("".equals(token)) {
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
                return;
            }
            // The course num and title are fixed per type and reach OE_videoListActivity as the
            // "data" extra.
            OE_bean oeBean = new OE_bean();
            if (type == 0) {
                oeBean.setNum("263");
                oeBean.setTitle("BIM视频");
            } else {
                oeBean.setNum("282");
                oeBean.setTitle("2022安全视频");
            }
            Intent intent = new Intent(this, OE_videoListActivity.class);
            intent.putExtra("data", oeBean);
            startActivity(intent);
        }


    }

}
