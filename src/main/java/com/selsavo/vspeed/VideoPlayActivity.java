/*
 * Demo screen that mixes a grid of app shortcuts with full-width video players in one
 * RecyclerView. initData builds HomeData menu rows from the parallel name, icon and package
 * arrays, then video rows from the URL array. A three-column GridLayoutManager gives each menu row
 * one column and each video row a whole line. The scroll listener stores the first and last
 * visible positions. When scrolling stops, autoPlayVideo uses them to start the first fully
 * visible player or release all players. The current player, or null, is kept in
 * App.instance.VideoPlaying.
 */
package com.selsavo.vspeed;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavo.vspeed.adapter.HomeRVAdapter;
import com.selsavo.vspeed.application.App;
import com.selsavo.vspeed.bean.VideoInfoBean;
import com.selsavo.vspeed.entity.HomeData;
import com.selsavo.vspeed.utils.AppUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayActivity extends AppCompatActivity {

    private RecyclerView rv_home;
    private GridLayoutManager gridLayoutManager;
    private HomeRVAdapter homeRVAdapter;
    private String url = "http://v3-dy-o.zjcdn.com/3e4c5e90f5cf05cb356eda4368084601/5fd04f95/video/n/tosedge-tos-aghbwh-ve-0000/76f887dafbbd45e2be79b321f8de70eb/?a=1128&br=1641&bt=547&cd=0%7C0%7C0&cr=0&cs=0&cv=1&dr=0&ds=3&er=&l=202012091116120101980602284D006480&lr=&mime_type=video_mp4&qs=0&rc=anRleDlpeXZmeTMzaWkzM0ApZTVlNTM1ZWVoNzk0ODVnZWdxbS41M2FhLTRfLS1jLWFzc14uYTM0LjZgYzMuMzQwYi86Yw%3D%3D&vl=&vr=";
    private String url1 = "http://stream4.iqilu.com/ksd/video/2020/02/17/97e3c56e283a10546f22204963086f65.mp4";
    private String url2 = "http://baobab.kaiyanapp.com/api/v1/playUrl?vid=127302&resourceType=video&editionType=default&source=aliyun&playUrlType=url_oss&udid=e686f5856bdf4d48b77b1220abedbb48b5cf1035";
    private String url3 ="https://v-cdn.zjol.com.cn/280443.mp4";
    private String url4 = "https://v-cdn.zjol.com.cn/276982.mp4";
    private String url5 = "https://v-cdn.zjol.com.cn/276984.mp4";
    private String url6 = "https://v-cdn.zjol.com.cn/276985.mp4";
    /**
     * initData reads packageArray and menuIconArray at each index of menuNameArray, so both need
     * at least as many entries.
     */
    private String[] packageArray = {"com.ss.android.ugc.aweme", "com.smile.gifmaker", "com.ss.android.article.video", "com.sup.android.superb","", ""};
    private String[] menuNameArray = {"抖音", "快手", "西瓜", "皮皮虾", "微视","火山"};
    private int[] menuIconArray = {R.drawable.douyin, R.drawable.kuaishou, R.drawable.xigua, R.drawable.xigua,R.drawable.weishi,R.drawable.douyin};
    /**
     * Each URL becomes one video row, in this order, after all the menu rows.
     */
    private String[] vedioArray = {url,url1,url2,url3,url4,url5,url6};
    private List<HomeData> dataList = new ArrayList<>();

    public int firstVisible = 0;//存放当前第一个 可见的 item的 position

    public int visibleCount = 0;//存放 当前屏幕可见的item 数量

    public int totalCount = 0;//存放 总共条数

    private int lastVisibleItem=0;//存放最后一个position
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_play_list_activity);
        rv_home = findViewById(R.id.rv_home);
        initData();
    }

    private void initData() {
        for (int i = 0; i < menuNameArray.length; i++) {
            HomeData homeData = new HomeData();
            homeData.setMenuIconId(menuIconArray[i]);
            homeData.setMenuName(menuNameArray[i]);
            homeData.setPackageAdd(packageArray[i]);
            homeData.setType(HomeData.Type.TypeOne);
            dataList.add(homeData);
        }
        for (int i = 0; i < vedioArray.length; i++) {
            HomeData homeData = new HomeData();
            homeData.setType(HomeData.Type.TypeTwo);
            homeData.setVedioPath(vedioArray[i]);
            homeData.setVideoInfoBean(new VideoInfoBean());
            homeData.getVideoInfoBean().setVideoPath(vedioArray[i]);
            dataList.add(homeData);
        }
        // Three columns: the six menu rows fill two lines, then each video row takes a full line.
        gridLayoutManager = new GridLayoutManager(this, 3);
        // 菜单项占一列，视频项占满一行
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                HomeData homeData = dataList.get(position);
                if (homeData.getType() == HomeData.Type.TypeOne) {
                    return 1;
                } else if (homeData.getType() == HomeData.Type.TypeTwo) {
                    return 3;
                } else {
                    return 0;
                }
            }
        });
        rv_home.setLayoutManager(gridLayoutManager);
        homeRVAdapter = new HomeRVAdapter(dataList, this);
        rv_home.setAdapter(homeRVAdapter);

        homeRVAdapter.setOnMenuClickListener(new HomeRVAdapter.OnMenuClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // The click position is used directly as the index into packageArray.
                enterApp(packageArray[position]);
            }
        });

        rv_home.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Playback is decided only once scrolling stops, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoPlayVideo(recyclerView);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Stored in fields because onScrollStateChanged does not receive these positions.
                firstVisible = gridLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                // The count of visible items. For example, first 2 and last 5 give 4.
                visibleCount = lastVisibleItem - firstVisible + 1;
            }
        });
    }

    //自动播放完全可见的视频，否则释放播放器
    public void autoPlayVideo(RecyclerView view) {

        Log.e("videoTest", "firstVisiblePos  =  " + firstVisible + "visibleItemCount =  " + visibleCount);
        // getChildAt counts attached child views from the top, so i walks the rows on screen. Rows
        // with no player, such as menu rows, are skipped.
        for (int i = 0; i < visibleCount; i++) {
            if (view != null && view.getChildAt(i) != null && view.getChildAt(i).findViewById(R.id.videoplayer) != null) {
                JCVideoPlayerStandard jcVideoPlayerStandard = view.getChildAt(i).findViewById(R.id.videoplayer);
                Rect rect = new Rect();
                // rect gets the on-screen part of the player in its own coordinates. A fully shown
                // player 400 pixels tall gives top 0 and bottom 400, while one cut off at the top
                // gives a top above 0.
                jcVideoPlayerStandard.getLocalVisibleRect(rect);

                final int videoHeight = jcVideoPlayerStandard.getHeight();
                Log.e("videoTest", "i=" + i + "===videoheight3:" + videoHeight + "===rect.top:" + rect.top + "===rect.bottom:" + rect.bottom);

                //判断条件: 可见高度等于videoHeight
                if (rect.top == 0 && rect.bottom == videoHeight) {

                    // Only an idle or failed player is started; one already playing is left
                    // running, and the loop still stops here.
                    if (jcVideoPlayerStandard.currentState == JCVideoPlayer.CURRENT_STATE_NORMAL
                            || jcVideoPlayerStandard.currentState == JCVideoPlayer.CURRENT_STATE_ERROR) {
                        //此处调用了performClick()方法
                        Log.e("videoTest", jcVideoPlayerStandard.currentState+"======================performClick======================");
                        jcVideoPlayerStandard.startButton.performClick();
                        App.instance.VideoPlaying = jcVideoPlayerStandard;

                    }
                    // Stopping at the first fully visible player keeps the others from starting
                    // and skips the release below.
                    return;
                }
            }
        }
        // Reached when no visible player is fully on screen, or when visibleCount is still 0
        // because no scroll has been reported yet.
        Log.e("videoTest", "======================releaseAllVideos=====================");
        //没有播放完全的视频,就释放播放器
        JCVideoPlayer.releaseAllVideos();
        App.instance.VideoPlaying= null;
    }
    /**
     * Opens the installed app for this package, or else passes the name to AppUtils.downLandApp.
     * The empty names in packageArray are passed through unchanged.
     */
    public void enterApp(String packageName){
        if (AppUtils.checkPackInfo(this, packageName)){
            AppUtils.startApp(this, packageName);
        }else {
            AppUtils.downLandApp(this, packageName);
        }

    }

}
