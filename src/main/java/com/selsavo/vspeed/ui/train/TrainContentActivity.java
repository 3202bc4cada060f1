/*
 * Displays an online training passed in the intent as a title, a description and two link texts,
 * one for its test and one for its course. Tapping either link first checks for a saved login
 * token and opens the login screen when there is none. Otherwise it opens the question screen for
 * the test or the course player for the course.
 */
package com.selsavo.vspeed.ui.train;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selsavo.vspeed.R;
import com.selsavo.vspeed.base.BaseActivity;
import com.selsavo.vspeed.entity.CourseVO;
import com.selsavo.vspeed.entity.OnlineTrain;
import com.selsavo.vspeed.ui.course.CoursePlayActivity;
import com.selsavo.vspeed.ui.login.LoginActivity;
import com.selsavo.vspeed.utils.SharedPreferencesUtils;
import com.selsavo.vspeed.view.MyTitleView;

public class TrainContentActivity extends BaseActivity implements View.OnClickListener {

    private MyTitleView myToolBar;
    private TextView tv_online_title,tv_online_desc,tv_url1,tv_url2;
    private OnlineTrain item;

    @Override
    public View initView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_train_content,null);
        myToolBar = view.findViewById(R.id.myToolBar);
        tv_online_title = view.findViewById(R.id.tv_online_title);
        tv_online_desc = view.findViewById(R.id.tv_online_desc);
        tv_url1 = view.findViewById(R.id.tv_url1);
        tv_url2 = view.findViewById(R.id.tv_url2);

        tv_url1.setOnClickListener(this);
        tv_url2.setOnClickListener(this);

        return view;
    }

    @Override
    public void initData() {
        // The training must be supplied under the item extra. Appending an empty string turns each
        // value into text, so a null field is shown as the word null.
        item = (OnlineTrain) getIntent().getSerializableExtra("item");
        myToolBar.setTitle(item.getTrainName()+"");
        tv_online_title.setText(item.getTrainName()+"");
        tv_online_desc.setText(item.getDescription()+"");
        tv_url1.setText(item.getTestName()+"");
        tv_url2.setText(item.getCourseName()+"");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_url1:
                // A null token means no login: the login screen opens and the test screen is not
                // started.
                if (SharedPreferencesUtils.getInstance().getToken()==null){
                    Intent intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                Intent intent = new Intent(this, QuestionActivity.class);
                // The question screen receives the test's id and name as separate extras.
                intent.putExtra("testId",item.getTestId());
                intent.putExtra("testName", item.getTestName());
                startActivity(intent);
                break;
            case R.id.tv_url2:
                if (SharedPreferencesUtils.getInstance().getToken()==null){
                    Intent loginIntent = new Intent();
                    loginIntent.setClass(this, LoginActivity.class);
                    startActivity(loginIntent);
                    return;
                }
                // A course object is built from the training's course id and name and flagged as
                // bought, so the player is handed a purchased course that carries only those
                // fields.
                CourseVO courseVO = new CourseVO();
                courseVO.setId(item.getCourseId());
                courseVO.setBuyed(true);
                courseVO.setCourseName(item.getCourseName());
                Intent playIntent = new Intent(this, CoursePlayActivity.class);
                playIntent.putExtra("item",courseVO);
                startActivity(playIntent);
                break;
        }
    }
}
