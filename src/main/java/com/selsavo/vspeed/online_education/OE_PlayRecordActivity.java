/*
 * Shows a paged list of play records. getData posts the page number and page size as
 * Base64-encoded JSON, and its callback decodes the reply, appends rows to dataList and sets the
 * LoadMoreWrapper footer on the UI thread. onCreate loads page 1, pull-to-refresh empties the list
 * and reloads page 1, and scrolling to the end asks for the next page while pageNum is below the
 * totalPage from the last reply. pageNum, totalPage and dataList are the state shared by the
 * listeners and the network callbacks. Tapping a row opens the video list for that record.
 */
package com.selsavo.vspeed.online_education;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selsavo.vspeed.BaseActivity;
import com.selsavo.vspeed.R;
import com.selsavo.vspeed.adapter.OE_PlayRecordAdapter;
import com.selsavo.vspeed.bean.OE_PlayRecordBean;
import com.selsavo.vspeed.bean.OE_bean;
import com.selsavo.vspeed.utils.EndlessRecyclerOnScrollListener;
import com.selsavo.vspeed.adapter.LoadMoreWrapper;
import com.selsavo.vspeed.utils.Okhttp3Utils;
import com.selsavo.vspeed.utils.RequestUrlUtils;
import com.selsavo.vspeed.view.CustomProgressDialog;
import com.selsavo.vspeed.view.MyTitleView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class OE_PlayRecordActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "OE_PlayRecordActivity";
    private MyTitleView myToolBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LoadMoreWrapper loadMoreWrapper;
    private Dialog mDialog;
    /**
     * 1-based number of the page last requested. Load-more raises it before calling getData, and a
     * failed load-more lowers it again, so it names the page whose rows are expected next.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Page count read from PageTotal in the last successful reply. It stays 0 until a reply
     * arrives, so a load-more before then only shows the end footer and does not request page 2 (1
     * < 0 is false).
     */
    private int totalPage;

    /**
     * The adapter holds this same list. Pages are appended in arrival order, and it is cleared
     * only on refresh (a page asked for before the refresh is dropped when it comes).
     */
    private List<OE_PlayRecordBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oe_play_record_activity);
        initView();
        // initView must run first, because getData's callbacks use loadMoreWrapper, which initView
        // creates.
        getData();

    }

    private void initView() {
        myToolBar = findViewById(R.id.myToolBar);
        myToolBar.setTitle("播放记录");
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        OE_PlayRecordAdapter adapter = new OE_PlayRecordAdapter(dataList, OE_PlayRecordActivity.this);
        //使用LoadMoreWrapper包装原有的Adapter
        loadMoreWrapper = new LoadMoreWrapper(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(loadMoreWrapper);
        //刷新
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        //清空list数据
                        pageNum = 1;
                        // Clearing first makes page 1 replace the list instead of being appended
                        // to the old rows; the list shows empty until it comes.
                        dataList.clear();
                        loadMoreWrapper.notifyDataSetChanged();
                        getData();
                        // The spinner stops at once rather than when the reply comes; the loading
                        // dialog from getData shows the progress instead.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
        //上拉加载更多
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // 这里做网络请求并处理返回的数据    根据返回的数据更改一下几种状态
                //如果没有数据了就调用 加载结束的布局：
                loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING);          // 加载中
                // Example: with totalPage 3 and pages 1 and 2 loaded, the next scroll asks for
                // page 3, and the scroll after that only sets the end footer.
                if (pageNum < totalPage) {
                    pageNum += 1;
                    getData();
                } else {
                    loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING_END);      // 加载到底
                }
            }
        });
        //Item点击事件
        adapter.setOnMenuClickListener(new OE_PlayRecordAdapter.OnMenuClickListener() {
            @Override
            public void OnItemClick(int position) {
                Log.e(TAG, "onItemClick: 当前位置--" + position);
                OE_bean oe_bean = new OE_bean();
                // The tapped record is wrapped in an OE_bean and sent as the "data" extra, so
                // OE_bean has to be a type putExtra accepts.
                oe_bean.setOe_playRecordBean(dataList.get(position));
                Intent intent = new Intent(OE_PlayRecordActivity.this, OE_videoListActivity.class);
                intent.putExtra("data", oe_bean);
                startActivity(intent);
            }
        });
    }

    /*          获取播放记录列表         */
    private void getData() {
        Log.e(TAG, "getData: 当前页数-=-=-=-=-=--=-=-="+pageNum );
        Map<String, Object> param = new HashMap<>();
        // Page and PageCount carry the page number and page size. The JSON text is Base64-encoded
        // with DEFAULT flags, which end the output with a newline, and sent as the body string.
        param.put("Page", pageNum);          // 页码
        param.put("PageCount", pageSize);     //每页个数
        String params = JSONObject.toJSONString(param);
        Log.e(TAG, "getData: 字符串-=-=-" + params);
        String request = Base64.encodeToString(params.getBytes(), Base64.DEFAULT);
        // Records which page this request is for, so the callbacks can tell whether pageNum has
        // moved on, for example after a refresh reset it, before they touch the list or give the
        // page back.
        final int page = pageNum;
        // Each request creates and shows a new cancelable loading dialog held in mDialog, and the
        // callback dismisses it.
        initDialog();
        Okhttp3Utils.getInstance().postJsonString(this, RequestUrlUtils.OE_PLAY_RECORD, request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                        Log.e(TAG, "run: 异常"+e.getMessage() );
                        // A failed load-more gives its page back and stops the footer's loading.
                        if (page > 1 && page == pageNum) {
                            // Example: a load-more moved pageNum from 2 to 3. If that request
                            // fails, pageNum goes back to 2, so the next scroll asks for page 3
                            // again. Page 1 is never given back.
                            pageNum = page - 1;
                        }
                        loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING_COMPLETE);
                        Toast.makeText(OE_PlayRecordActivity.this, "请求失败！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Runs on the OkHttp callback thread, so the body is read here; decoding and UI work
                // are posted.
                String result = response.body().string().trim();
                Log.e(TAG, "onResponse: 请求成功" + result);
                // The reply may carry a prefix that ends in "JsonStr:". Only the text after the
                // last marker is kept as the Base64 payload, and if there is no marker the whole
                // text is used.
                String[] parts = result.split("JsonStr:");
                String payload = parts[parts.length - 1];
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                        // A page asked for before a refresh is not added to the refreshed list.
                        if (page != pageNum) {
                            return;
                        }
                        if (response.isSuccessful()) {
                            // Decodes with URL_SAFE flags, which read '-' and '_' in place of '+'
                            // and '/'. The decoded text must be a JSON object with code,
                            // PageTotal, msg and Results.
                            final String decoded = new String(Base64.decode(payload.getBytes(), Base64.URL_SAFE));
                            JSONObject object = JSONObject.parseObject(decoded);
                            int errorCode = object.getIntValue("code");
                            // totalPage is updated from every decoded reply, even when code is
                            // nonzero. getIntValue gives 0 if PageTotal is absent.
                            totalPage = object.getIntValue("PageTotal");
                            Log.e(TAG, "run: 状态码---" + errorCode);
                            String msg = object.getString("msg");
                            if (errorCode == 0) {
                                JSONArray results = object.getJSONArray("Results");
                                // An empty page adds no rows and ends the footer's loading.
                                if (results == null || results.size() == 0) {
                                    loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING_COMPLETE);
                                    return;
                                }
                                for (int i = 0; i < results.size(); i++) {
                                    // Each result is a positional array. Element 0 goes through
                                    // String.valueOf, so a number is accepted there; elements 1 to
                                    // 7 are cast to String and must be strings.
                                    JSONArray row = results.getJSONArray(i);
                                    Log.e(TAG, "run: 课程编号！！！！！！！！！！！！！" + row.get(0)+ "    " + row.get(0));
                                    OE_PlayRecordBean playRecordBean = new OE_PlayRecordBean(String.valueOf(row.get(0)),(String) row.get(1),(String) row.get(2),(String) row.get(3),(String) row.get(4),(String) row.get(5),(String) row.get(6),(String) row.get(7));
                                    dataList.add(playRecordBean);
                                }
                                loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING_COMPLETE);      // 加载完成
                                // The whole list is redrawn rather than only the range that was
                                // just added.
                                loadMoreWrapper.notifyDataSetChanged();
                            } else {
                                // A nonzero code leaves the list and footer unchanged and only
                                // shows the server's msg.
                                Toast.makeText(OE_PlayRecordActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // For a non-2xx status, the msg from the raw text is shown if that
                            // text parses as a JSON object; otherwise a generic failure toast is
                            // shown.
                            String msg = JSONObject.isValidObject(result) ? JSONObject.parseObject(result).getString("msg") : "请求失败！";
                            Toast.makeText(OE_PlayRecordActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // The back icon is the one case handled; it closes the activity.
            case R.id.iv_back:
                //返回上一级
                finish();
                break;
        }
    }

    private void initDialog() {
        mDialog = CustomProgressDialog.createLoadingDialog(this, "数据加载中");
        // Cancelable, so back can hide the dialog while the request keeps running; the later
        // dismiss then acts on a dialog that is already hidden.
        mDialog.setCancelable(true);
        mDialog.show();
    }
    private String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }
}
