package com.selsavo.vspeed.ui.my;

import android.view.View;
import android.widget.FrameLayout;

import com.selsavo.vspeed.base.BaseHeadActivity;

/**
 * 我的视图: a screen with the header and an empty content area.
 */
public class MyViewActivity extends BaseHeadActivity {

    @Override
    public View initView() {
        return new FrameLayout(this);
    }

    @Override
    public void initData() {
        setTitle("我的视图");
    }
}
