/*
 * Static about screen: initView inflates the layout and keeps its title view, which initData then
 * uses to set the title.
 */
package com.selsavo.vspeed.ui.my;

import android.view.LayoutInflater;
import android.view.View;

import com.selsavo.vspeed.R;
import com.selsavo.vspeed.base.BaseActivity;
import com.selsavo.vspeed.view.MyTitleView;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    private MyTitleView myToolBar;

    @Override
    public View initView() {
        View view = LayoutInflater.from(this).inflate(R.layout.about_us_activity, null);

        myToolBar = view.findViewById(R.id.myToolBar);
        return view;

    }

    @Override
    public void initData() {
        myToolBar.setTitle("关于我们");

    }

    /**
     * Only a click on the back arrow id finishes the screen; other ids do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }

    }

}
