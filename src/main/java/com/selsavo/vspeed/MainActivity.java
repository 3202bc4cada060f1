/*
 * Home screen: a three-column grid that mixes app menu cells, one column each, with video rows
 * that fill the whole width. getData sends the page number and size to VIDEO_PATH. Back on the UI
 * thread, it appends the reply's menu and video entries to dataList, the one list that the
 * adapter, the span lookup and the click listener all index. When scrolling stops, the screen
 * starts the first fully visible player. At the bottom after a forward scroll, it also raises
 * pageNum and fetches the next page. Pull-to-refresh empties the list and starts again from page
 * 0, and pause or destroy releases every player.
 */
package com.selsavo.vspeed;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.selsavo.vspeed.adapter.HomeRVAdapter;
import com.selsavo.vspeed.application.App;
import com.selsavo.vspeed.bean.MenuBean;
import com.selsavo.vspeed.bean.VideoInfoBean;
import com.selsavo.vspeed.entity.HomeData;
import com.selsavo.vspeed.my.MineActivity;
import com.selsavo.vspeed.utils.Okhttp3Utils;
import com.selsavo.vspeed.utils.RequestUrlUtils;
import com.video.player.lib.manager.VideoPlayerManager;
import com.video.player.lib.view.VideoPlayerTrackView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 功能描述:首页界面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener , SwipeRefreshLayout.OnRefreshListener{

    private static final String TAG = "MainActivity";
    
    private String url0 = "http://baobab.kaiyanapp.com/api/v1/playUrl?vid=224117&resourceType=video&editionType=default&source=aliyun&playUrlType=url_oss&udid=e686f5856bdf4d48b77b1220abedbb48b5cf1035";
    private String url = "https://stream7.iqilu.com/10339/upload_transcode/202002/18/20200218114723HDu3hhxqIT.mp4";
    private String url1 = "http://stream4.iqilu.com/ksd/video/2020/02/17/97e3c56e283a10546f22204963086f65.mp4";
    private String url2 = "http://baobab.kaiyanapp.com/api/v1/playUrl?vid=127302&resourceType=video&editionType=default&source=aliyun&playUrlType=url_oss&udid=e686f5856bdf4d48b77b1220abedbb48b5cf1035";
    private String url3 = "https://v-cdn.zjol.com.cn/280443.mp4";
    private String url4 = "https://v-cdn.zjol.com.cn/276982.mp4";
    private String url5 = "https://v-cdn.zjol.com.cn/276984.mp4";
    private String url6 = "https://v-cdn.zjol.com.cn/276985.mp4";
    private String url7 = "http://baobab.kaiyanapp.com/api/v1/playUrl?vid=145196&resourceType=video&editionType=default&source=aliyun&playUrlType=url_oss&udid=e686f5856bdf4d48b77b1220abedbb48b5cf1035";

    private VideoPlayerTrackView mVideoPlayer;

    //App的包名
    private String[] packageArray = {"com.ss.android.ugc.aweme", "com.smile.gifmaker", "com.ss.android.article.video", "com.sup.android.superb", "com.tencent.weishi", "com.ss.android.ugc.live"};
    //菜单的名
    private String[] menuNameArray = {"抖音", "快手", "西瓜", "皮皮虾", "微视", "火山"};
    //菜单的英文名
    private String[] menuNameIdArray = {"douyin", "kuaishou", "xigua", "pipixia", "weishi", "huoshan"};
    //菜单ICON
    private int[] menuIconArray = {R.drawable.douyin, R.drawable.kuaishou, R.drawable.xigua, R.drawable.xigua, R.drawable.weishi, R.drawable.douyin};

    //视频地址
    private String[] vedioArray = {"https://stream7.iqilu.com/10339/upload_transcode/202002/18/20200218114723HDu3hhxqIT.mp4",
            "http://stream4.iqilu.com/ksd/video/2020/02/17/97e3c56e283a10546f22204963086f65.mp4",
            "http://baobab.kaiyanapp.com/api/v1/playUrl?vid=127302&resourceType=video&editionType=default&source=aliyun&playUrlType=url_oss&udid=e686f5856bdf4d48b77b1220abedbb48b5cf1035",
            "https://v-cdn.zjol.com.cn/280443.mp4",
            "https://v-cdn.zjol.com.cn/276982.mp4",
            "https://v-cdn.zjol.com.cn/276984.mp4",
            "https://v-cdn.zjol.com.cn/276985.mp4",
            "http://baobab.kaiyanapp.com/api/v1/playUrl?vid=145196&resourceType=video&editionType=default&source=aliyun&playUrlType=url_oss&udid=e686f5856bdf4d48b77b1220abedbb48b5cf1035",
            "http://baobab.kaiyanapp.com/api/v1/playUrl?vid=224117&resourceType=video&editionType=default&source=aliyun&playUrlType=url_oss&udid=e686f5856bdf4d48b77b1220abedbb48b5cf1035",
    };

    /**
     * Shared by reference with HomeRVAdapter and read by the span lookup, so an index here is an
     * adapter position. Each reply appends its menu entries first and then its videos: a first
     * page with 6 apps and 10 videos gives positions 0-5 as menu cells and 6-15 as video rows.
     */
    private List<HomeData> dataList = new ArrayList<>();
    private RecyclerView rv_home;
    private GridLayoutManager gridLayoutManager;
    private HomeRVAdapter homeRVAdapter;

    /**
     * Zero-based page index sent as pageNum; totalPage is overwritten by each successful reply and
     * bounds the load-more check.
     */
    private int pageNum =0;
    private int totalPage;
    private int pageSize = 10;
    // Counts getData's requests; the reply to one that a newer request replaced is dropped.
    private int requestCount = 0;
    /**
     * Set by onScrolled and read by autoPlayVideo; while visibleCount is 0, autoPlayVideo checks
     * no child and releases all players.
     */
    public int firstVisible = 0;
    public int visibleCount = 0;
    public int totalCount = 0;
    private int lastVisibleItem=0;

    private LinearLayout ll_mine;

    //下拉刷新
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Direction of the last onScrolled call; load more fires only when it is true.
     */
    private boolean isSlidingUpward;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        rv_home = findViewById(R.id.rv_home);
        ll_mine = findViewById(R.id.ll_mine);
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        ll_mine.setOnClickListener(this);
        initData();
    }

    /**
     * Requests page pageNum of pageSize items and appends the reply's entries to dataList if it
     * still answers the newest request. It is only called on the UI thread, so requestCount is
     * raised and compared on one thread.
     */
    private void getData() {
        Log.e(TAG, "getData: 当前页数-=-=-=-=-=--=-=-="+pageNum);
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("pageNum", pageNum);
        objectMap.put("pageSize", pageSize);
        final int request = ++requestCount;
        Okhttp3Utils.getInstance().getJsonStringNoToken(this, RequestUrlUtils.VIDEO_PATH, objectMap, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: page 2 is loading as request 3 when a refresh clears the list
                        // and sends request 4; reply 3 then finds requestCount at 4 and changes
                        // neither dataList nor pageNum.
                        if (request != requestCount) return;
                        Log.e(TAG, "run: 异常"+e.getMessage());
                        // A failed page is asked again by the next load more.
                        if (pageNum > 0) pageNum -= 1;
                        Toast.makeText(MainActivity.this, "请求失败！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the OkHttp callback thread because string() can block on the
                // network; only the finished string is passed to the UI thread.
                final String jsonString = response.body().string().trim();
                Log.e(TAG, "onResponse: 请求成功"+jsonString);

                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (request != requestCount) return;
                        // Two levels of success: an HTTP 2xx status, then code 1 inside the JSON;
                        // any other code shows the server's message.
                        if (response.isSuccessful()) {
                            JSONObject jsonObject = JSONObject.parseObject(jsonString);
                            //状态码
                            int code = jsonObject.getIntValue("code");
                            Log.e(TAG, "run: 状态码---"+code);
                            String message = jsonObject.getString("message");
                            if (code == 1) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // appsList is optional. Each entry becomes a one-column TypeOne
                                // cell, copied into a MenuBean by writing the object back to JSON
                                // and parsing it as that class.
                                if (data.containsKey("appsList")){
                                    JSONArray appsList = data.getJSONArray("appsList");
                                    for (int i=0; i<appsList.size(); i++){
                                        JSONObject appObject = appsList.getJSONObject(i);
                                        HomeData homeData = new HomeData();
                                        homeData.setType(HomeData.Type.TypeOne);
                                        homeData.setMenuBean(JSONObject.parseObject(appObject.toJSONString(), MenuBean.class));
                                        dataList.add(homeData);
                                    }
                                }

                                // videoPage must be present when code is 1. Its totalPage replaces
                                // the stored one, and each of its data entries becomes a
                                // full-width TypeTwo row after this reply's menu cells.
                                JSONObject videoPage = data.getJSONObject("videoPage");
                                totalPage = videoPage.getIntValue("totalPage");
                                Log.e(TAG, "run: 总页数---"+totalPage);

                                JSONArray videoData = videoPage.getJSONArray("data");
                                for (int j=0; j<videoData.size(); j++){
                                    JSONObject videoObject = videoData.getJSONObject(j);
                                    HomeData homeData = new HomeData();
                                    homeData.setType(HomeData.Type.TypeTwo);
                                    homeData.setVideoInfoBean(JSONObject.parseObject(videoObject.toJSONString(), VideoInfoBean.class));
                                    dataList.add(homeData);
                                }
                                // The whole accumulated list, not only this page, is handed to the
                                // adapter.
                                homeRVAdapter.updateData(dataList);
                            } else {
                                Toast.makeText(MainActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // For a non-2xx status the body's message is shown when the body
                            // parses as a JSON object; otherwise a fixed failure text is used.
                            JSONObject jsonObject = JSONObject.isValidObject(jsonString) ? JSONObject.parseObject(jsonString) : new JSONObject().fluentPut("message", "请求失败！");
                            Toast.makeText(MainActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

    }

    private void initData() {
        setData();
        getData();
    }

    private void setData() {
        // Three spans per row; the lookup below decides how many each position takes.
        gridLayoutManager = new GridLayoutManager(this, 3);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Menu cells take one span, so three share a row; videos take all three. With 4
                // menu cells and then a video, the rows hold 3 cells, then 1 cell, then the video
                // alone, because a 3-span item cannot fit beside the fourth cell.
                HomeData data = dataList.get(position);
                int spanSize = 0;
                if (data.getType() == HomeData.Type.TypeOne){
                    spanSize = 1;
                } else if (data.getType() == HomeData.Type.TypeTwo){
                    spanSize = 3;
                }
                return spanSize;
            }
        });

        rv_home.setLayoutManager(gridLayoutManager);

        homeRVAdapter = new HomeRVAdapter(dataList, this);
        rv_home.setAdapter(homeRVAdapter);
        homeRVAdapter.setOnMenuClickListener(new HomeRVAdapter.OnMenuClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                // Only menu entries get a MenuBean in getData, so position must point at a TypeOne
                // entry. Its app name, package name and type go to VideoIDInputActivity as extras.
                Intent intent = new Intent(MainActivity.this, VideoIDInputActivity.class);
                intent.putExtra("videoName",dataList.get(position).getMenuBean().getAppName());
                intent.putExtra("packageName",dataList.get(position).getMenuBean().getPackageName());
                intent.putExtra("type",dataList.get(position).getMenuBean().getType());
                startActivity(intent);
            }
        });

        rv_home.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Work happens only once the list has come to rest, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoPlayVideo(recyclerView);

                    // Bottom means the last completely visible position is the last adapter
                    // position, e.g. 15 of 16 items; a partly shown last row does not count.
                    boolean isBottom = gridLayoutManager.findLastCompletelyVisibleItemPosition() == gridLayoutManager.getItemCount() - 1;
                    int totalItemCount = gridLayoutManager.getItemCount();
                    Log.e(TAG, "onScrollStateChanged: 数量---"+totalItemCount);
                    // Load more needs the bottom, a last scroll toward later items and pageNum
                    // below totalPage. pageNum is raised before the request, so getData sends the
                    // new page number.
                    if ((isBottom) && isSlidingUpward) {
                        if ( pageNum<totalPage) {
                            pageNum = pageNum +  1;
                            getData();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisible = gridLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                // The count of visible items. With first 2 and last 5 it gives 4, and
                // autoPlayVideo walks children 0 to 3.
                visibleCount = lastVisibleItem - firstVisible + 1;
                // Any call with dy of 0 or less, such as a scroll back toward the top, clears the
                // flag.
                isSlidingUpward = dy > 0;
            }
        });
    }


    /**
     * 自动播放可见视频，并停止不可见的视频
     */
    public void autoPlayVideo(RecyclerView recyclerView) {

        Log.e("videoTest", "firstVisiblePos  =  " + firstVisible + "visibleItemCount =  " +visibleCount );
        // getChildAt counts the attached child views, not adapter positions, so child 0 is the top
        // view on screen. Children without a videoplayer view, such as menu cells, are passed
        // over.
        for (int i = 0; i < visibleCount; i++) {
            if (recyclerView != null && recyclerView.getChildAt(i) != null
                    && recyclerView.getChildAt(i).findViewById(R.id.videoplayer) != null
            ) {
                JCVideoPlayerStandard jcVideoPlayer =
                        recyclerView.getChildAt(i).findViewById(R.id.videoplayer);
                Rect rect = new Rect();
                jcVideoPlayer.getLocalVisibleRect(rect);
                int videoheight = jcVideoPlayer.getHeight();
                Log.e("videoTest", "i=" + i + "===videoheight3:" + videoheight + "===rect.top:" + rect.top + "===rect.bottom:" + rect.bottom);
                // Fully visible only: the local visible rect must start at 0 and end at the view
                // height. A 600-pixel player showing 0-600 plays; one clipped to 120-600 is passed
                // over.
                if (rect.top == 0 && rect.bottom == videoheight) {//这里可以自定义，必须是全部可见的时候才自动播放，还是说一部分就开始播放
                    // Only a player at rest or in error is started, by clicking its start button,
                    // and remembered in App.instance.VideoPlaying; one in any other state is left
                    // as it is.
                    if (jcVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_NORMAL || jcVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_ERROR) {
                        Log.e("videoTest", jcVideoPlayer.currentState +"======================performClick======================");
                        jcVideoPlayer.startButton.performClick();
                        App.instance.VideoPlaying = jcVideoPlayer;
                    }
                    // The first fully visible player ends the search whether or not it was
                    // started, so later players are not checked and nothing is released.
                    return;
                }
            }
        }

        // 如果没有找到播放的视频，那么释放
        Log.e("videoTest","======================releaseAllVideos=====================");
        // Reached only when no child holds a fully visible player: every player is stopped and the
        // shared reference is cleared.
        JCVideoPlayer.releaseAllVideos();
        App.instance.VideoPlaying = null;
    }


    /**
     * Asks for contact access with the TipInfo texts. On grant it shows a toast and plays url in
     * mVideoPlayer; on denial it shows a toast.
     */
    private void requestPermissions() {
        final PermissionsUtil.TipInfo info = new PermissionsUtil.TipInfo("注意:", "我就是想看下你的通讯录", "不让看", "打开权限");
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
                Toast.makeText(MainActivity.this, "访问消息", Toast.LENGTH_LONG).show();
                mVideoPlayer.startPlayVideo(url, "title");
            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {
                Toast.makeText(MainActivity.this, "用户拒绝了开启权限", Toast.LENGTH_LONG).show();
            }
        }, new String[]{Manifest.permission.READ_CONTACTS}, true, info);

    }

    @Override
    protected void onResume() {
    super.onResume();
        // Resume goes to the VideoPlayerManager library, while onPause and onDestroy release the
        // JCVideoPlayer players that autoPlayVideo starts.
        VideoPlayerManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // A true result from backPress means the player handled back, and the screen stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onClick(View v) {
        // Only the mine entry is handled; for any other view the empty intent is never started.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.ll_mine://我的
                intent.setClass(this, MineActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The list is emptied and the adapter notified before the reload, so the grid shows no old
        // rows. getData then raises requestCount, which drops any reply still in flight. The
        // spinner is hidden at once rather than when the reply comes back.
        dataList.clear();
        homeRVAdapter.notifyDataSetChanged();
        pageNum = 0;
        getData();
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
