/*
 * Plays a vertical feed of videos one page at a time, and can also load a paged news list from a
 * server. onCreateView builds a RecyclerView with a paging layout manager and a video adapter.
 * setUserVisibleHint attaches a page listener that starts the player on the first attached child.
 * Playback is released when the current page goes away, when a playing item detaches, on pause,
 * and when the fragment is hidden. getData and getDataJH share pageNum, totalPage and dataList:
 * they append fetched rows. initView wires pull-to-refresh, endless scrolling and item clicks to
 * getData; initDialog creates the mDialog that getData's callbacks dismiss.
 */
package com.selsavo.vspeed.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selsavo.vspeed.R;
import com.selsavo.vspeed.adapter.OE_MicroClassAdapter;
import com.selsavo.vspeed.adapter.OE_NewsAdapter;
import com.selsavo.vspeed.adapter.OE_NewsListAdapter;
import com.selsavo.vspeed.bean.NewsTestBean;
import com.selsavo.vspeed.listview.XListView;
import com.selsavo.vspeed.online_education.OE_NewsWebViewActivity;
import com.selsavo.vspeed.utils.EndlessRecyclerOnScrollListener;
import com.selsavo.vspeed.adapter.LoadMoreWrapper;
import com.selsavo.vspeed.tiktok.JzvdStdTikTok;
import com.selsavo.vspeed.tiktok.OnViewPagerListener;
import com.selsavo.vspeed.tiktok.TikTokRecyclerViewAdapter;
import com.selsavo.vspeed.tiktok.ViewPagerLayoutManager;
import com.selsavo.vspeed.utils.Okhttp3Utils;
import com.selsavo.vspeed.utils.RequestUrlUtils;
import com.selsavo.vspeed.utils.VideoUtils;
import com.selsavo.vspeed.view.CustomProgressDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MicroClassFragment extends Fragment {

    private Context context;
    private OE_NewsAdapter oe_newsAdapter;
    private XListView listView;
    private OE_NewsListAdapter adapter;
    private OE_MicroClassAdapter oe_microClassAdapter;
    private static final String TAG = "NewsFragment";
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * 1-based page number sent as "Page"; refresh resets it to 1 and load-more advances it only
     * while it is below totalPage.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Filled from "PageTotal" in each response and 0 until one arrives, so a load-more before any
     * response goes straight to LOADING_END.
     */
    private int totalPage;
    /**
     * Rows from every fetched page in arrival order; only refresh clears it, and click positions
     * index straight into it.
     */
    private List<NewsTestBean> dataList = new ArrayList<>();
    private Dialog mDialog;
    private View view;

    private TikTokRecyclerViewAdapter mAdapter;
    private ViewPagerLayoutManager mViewPagerLayoutManager;
    /**
     * -1 means no page selected yet, so the first onPageSelected(0) passes its same-page guard.
     */
    private int mCurrentPosition = -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * The Home/Up item finishes the hosting activity; every item is still passed on to the
     * superclass, whose result is returned.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in a field, so the adapter, layout manager and detach
        // listener are set up once even if onCreateView runs again.
        if (view == null) {
            view = inflater.inflate(R.layout.oe_microclass_fragment, container, false);
            recyclerView = view.findViewById(R.id.recycler_view);
            mAdapter = new TikTokRecyclerViewAdapter(context, VideoUtils.testVideoPath());
            mViewPagerLayoutManager = new ViewPagerLayoutManager(context, OrientationHelper.VERTICAL);
            recyclerView.setLayoutManager(mViewPagerLayoutManager);
            recyclerView.setAdapter(mAdapter);
            recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {

                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    // Releases every player only if the detached item's player has the URL now
                    // playing and that player is not fullscreen, so scrolling a page away stops it
                    // while a fullscreen session keeps running.
                    Jzvd jzvd = view.findViewById(R.id.videoplayer);
                    if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                            jzvd.jzDataSource != null &&
                            jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl()) &&
                            Jzvd.CURRENT_JZVD != null &&
                            Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            });
        }
        return view;
    }


    /**
     * position is not read: the player is taken from RecyclerView child index 0, the first
     * attached item view, and started with startVideoAfterPreloading.
     */
    private void autoPlayVideo(int position) {
        if (recyclerView != null) {
            if (recyclerView.getChildAt(0) != null) {
                View itemView = recyclerView.getChildAt(0);
                JzvdStdTikTok jzVideoPlayerStandard = itemView.findViewById(R.id.videoplayer);
                if (jzVideoPlayerStandard != null) {
                    jzVideoPlayerStandard.startVideoAfterPreloading();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            mViewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
                @Override
                public void onInitComplete() {
                    autoPlayVideo(0);
                }

                @Override
                public void onPageRelease(boolean isNext, int position) {
                    // Only the page recorded as current stops playback; releasing any other page
                    // leaves the playing video alone.
                    if (mCurrentPosition == position) {
                        Jzvd.releaseAllVideos();
                    }
                }

                @Override
                public void onPageSelected(int position, boolean isBottom) {
                    // Selecting the page already current would restart its video, so repeat
                    // selections are ignored.
                    if (mCurrentPosition == position) return;
                    autoPlayVideo(position);
                    mCurrentPosition = position;
                }
            });
        } else {
            // isVisible() is true only while the fragment is added, not hidden and its view is
            // shown, so players are released only when a visible page is being hidden.
            if (isVisible()) {
                Jzvd.releaseAllVideos();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing here stops audio and decoding once the fragment leaves the foreground;
        // onPageSelected restarts playback after a later page change.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initView() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts again from page 1 with an empty list; setRefreshing(false) runs
                // straight after the async request is queued, so the spinner stops before data
                // arrives and the loading dialog covers the wait.
                pageNum = 1;
                dataList.clear();
                getData();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING);
                // With pageNum 3 and totalPage 3 no request is made and the footer shows
                // LOADING_END; with pageNum 2 it becomes 3 and getData fetches that page.
                if (pageNum < totalPage) {
                    pageNum++;
                    getData();
                } else {
                    loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING_END);
                }
            }
        });

        oe_newsAdapter.setOnMenuClickListener(new OE_NewsAdapter.OnMenuClickListener() {
            @Override
            public void OnItemClick(int position) {
                Log.e(TAG, "onItemClick: 当前位置--" + position);

                Intent intent = new Intent(context, OE_NewsWebViewActivity.class);
                // position indexes dataList directly, so the adapter must list rows in the same
                // order.
                intent.putExtra("data", dataList.get(position).getNewsNo());
                startActivity(intent);
            }
        });
    }

    private void getData() {
        Log.e(TAG, "getData: 当前页数-=-=-=-=-=--=-=-=" + pageNum);
        Map<String, Object> map = new HashMap<>();
        map.put("Page", pageNum);
        map.put("PageCount", pageSize);

        // For pageNum 1 this gives a JSON object with Page 1 and PageCount 10, keys in HashMap
        // iteration order.
        String convertString = JSONObject.toJSONString(map);

        Log.e(TAG, "getData: 字符串-=-=-" + convertString);

        // Base64.DEFAULT adds a trailing line break; the encoded string, not raw JSON, is the POST
        // body.
        String encodeString = Base64.encodeToString(convertString.getBytes(), Base64.DEFAULT);

        // Each call shows a fresh dialog and stores it in mDialog; both callbacks dismiss
        // whichever dialog that field holds when they run.
        initDialog();

        Okhttp3Utils.getInstance().postJsonString(context, RequestUrlUtils.NEWS_LIST, encodeString, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                        Log.e(TAG, "run: 异常" + e.getMessage());
                        Toast.makeText(getActivity(), "请求失败！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp calls back on a background thread, so the body is read and decoded here
                // and only UI work is posted with runOnUiThread.
                String jsonString = response.body().string().trim();
                Log.e(TAG, "onResponse: 请求成功" + jsonString);

                // The payload follows the last "JsonStr:" marker and is Base64-encoded JSON
                String[] split = jsonString.split("JsonStr:");

                // If the marker is missing, split returns the whole body as its only element, and
                // that is decoded instead.
                String base64Str = split[split.length - 1];

                // Decoding happens before the HTTP status is checked; the error branch below
                // parses the raw body instead.
                String decode = new String(Base64.decode(base64Str.getBytes(), Base64.DEFAULT));
                Log.e(TAG, "onResponse: 请求成功!!!!!!!!!!!!!!!!!" + decode);

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                        if (response.isSuccessful()) {
                            JSONObject jsonObject = JSONObject.parseObject(decode);
                            int code = jsonObject.getIntValue("code");
                            Log.e(TAG, "run: 状态码---" + code);
                            String msg = jsonObject.getString("msg");
                            // totalPage is updated even when code is not 0.
                            totalPage = jsonObject.getIntValue("PageTotal");
                            if (code == 0) {
                                JSONArray results = jsonObject.getJSONArray("Results");
                                // Each result is a positional array: 0 news number, 1 title, 2
                                // subtitle, 6 date, 7 image URL; other indexes are not read.
                                for (int i = 0; i < results.size(); i++) {
                                    JSONArray jsonArray = results.getJSONArray(i);
                                    Log.e(TAG, "run: 图片地址：" + jsonArray.get(7));
                                    NewsTestBean newsBean = new NewsTestBean();
                                    newsBean.setNewsImage((String) jsonArray.get(7));
                                    newsBean.setContentTitle((String) jsonArray.get(1));
                                    newsBean.setContentTitleChild((String) jsonArray.get(2));
                                    newsBean.setNewsNo((String) jsonArray.get(0));
                                    newsBean.setDate((String) jsonArray.get(6));
                                    dataList.add(newsBean);
                                }
                                // The wrapper is told loading finished before it is refreshed, so
                                // its footer stops showing progress as the new rows appear.
                                loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING_COMPLETE);
                                loadMoreWrapper.notifyDataSetChanged();
                            } else {
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            JSONObject jsonObject = JSONObject.parseObject(jsonString);
                            String msg = jsonObject.getString("msg");
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches a page with a GET whose query carries pageNum and pageSize, without the loading
     * dialog. It maps each object in result.data onto NewsTestBean by field name, appends it to
     * dataList and passes the list to adapter.upData.
     */
    private void getDataJH() {
        Log.e(TAG, "getData: 当前页数-=-=-=-=-=--=-=-=" + pageNum);


        String url = "http://v.juhe.cn/toutiao/index?type=top&key=YOUR_JUHE_API_KEY&page=" + pageNum + "&page_size=" + pageSize;
        Okhttp3Utils.getInstance().getJsonString(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonString = response.body().string().trim();
                Log.e(TAG, "onResponse: 请求成功" + jsonString);

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = JSONObject.parseObject(jsonString);
                        JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("data");

                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject newsJson = jsonArray.getJSONObject(i);
                            NewsTestBean newsBean = JSON.parseObject(newsJson.toJSONString(), NewsTestBean.class);
                            dataList.add(newsBean);
                        }

                        adapter.upData(dataList);
                    }
                });
            }
        });
    }

    /**
     * The dialog can be cancelled, so the user can close it with back while a request is still
     * running.
     */
    private void initDialog() {
        mDialog = CustomProgressDialog.createLoadingDialog(context, "数据加载中");
        mDialog.setCancelable(true);
        mDialog.show();
    }

}
