/*
 * Hosts the three main tab fragments in a ViewPager tied to an AlphaTabsIndicator, and starts a
 * version check on create. One MainAdapter object both supplies the pages and listens for page
 * changes. The fragments live in the activity's list, which the adapter fills in its constructor.
 * The activity registers with EventBus in onCreate, finishes whenever an EventFinish arrives and
 * unregisters in onDestroy.
 */
package com.selsavo.vspeed.online_education;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selsavo.vspeed.BaseActivity;
import com.selsavo.vspeed.R;
import com.selsavo.vspeed.event.EventFinish;
import com.selsavo.vspeed.ui.home.HomeFragment;
import com.selsavo.vspeed.fragment.MineFragment;
import com.selsavo.vspeed.fragment.NewsFragment;
import com.selsavo.vspeed.navigationbar.AlphaTabsIndicator;
import com.selsavo.vspeed.utils.CheckVersionCode;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OE_MainActivity extends BaseActivity {


    private static final String TAG = "OE_MainActivity";
    /**
     * Filled by MainAdapter's constructor. List order sets page positions: HomeFragment at 0,
     * NewsFragment at 1, MineFragment at 2.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private AlphaTabsIndicator alphaTabsIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oe_main_activity);
        EventBus.getDefault().register(this);

        initData();

        //检查更新版本号
        new CheckVersionCode(OE_MainActivity.this).versionUpdata();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        ViewPager viewPager = findViewById(R.id.mViewPager);
        MainAdapter mainAdapter = new MainAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mainAdapter);
        // 指示器(AlphaTabsIndicator)中的监听事件
        viewPager.addOnPageChangeListener(mainAdapter);


        // 获取到指示器对象
        alphaTabsIndicator = findViewById(R.id.alphaIndicator);
        // 关联viewPager
        alphaTabsIndicator.setViewPager(viewPager);
    }

    private class MainAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

        public MainAdapter(FragmentManager fm) {
            super(fm);

            fragments.add(new HomeFragment());
            fragments.add(new NewsFragment());
            fragments.add(new MineFragment());
        }

        @Override
        public Fragment getItem(int position) {
            // Positions map straight onto the list, and getCount keeps the pager within 0 to 2.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            //position:当前位置现在所在的页是哪一页，positionOffset:偏移百分比。
        }

        @Override
        public void onPageSelected(int position) {
            // 页面跳转完成后调用此方法
            Log.e(TAG, "onPageSelected: position===" + position);
            // Relies on alphaTabsIndicator having been set in initData. The position argument is
            // only logged.
            alphaTabsIndicator.getCurrentItemView().removeShow();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            //SCROLL_STATE_IDLE --- 静止状态
            // SCROLL_STATE_DRAGGING --- 拖动状态
            // SCROLL_STATE_SETTLING --- 滑动状态
        }
    }


    //接收关闭页面事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventFinish event) {
        // Closes the tab host when logout or account cancellation posts EventFinish.
        finish();
    }
}
