/*
 * Shows the online quiz activity screen: onCreate inflates the layout and sets the toolbar title,
 * and the click handler closes the screen on the back control.
 */
package com.selsavo.vspeed.train;

import android.os.Bundle;
import android.view.View;

import com.selsavo.vspeed.BaseActivity;
import com.selsavo.vspeed.R;
import com.selsavo.vspeed.view.MyTitleView;

/**
 * 网络活动答题
 */
public class TrainActiveActivity extends BaseActivity implements View.OnClickListener {


    private MyTitleView myToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_active);
        initView();

    }

    private void initView() {
        myToolBar = findViewById(R.id.myToolBar);
        myToolBar.setTitle("网络答题活动");
    }

    @Override
    public void onClick(View v) {
        // A click on a view with id iv_back finishes this activity; clicks on any other id are
        // ignored.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }

    }

}
