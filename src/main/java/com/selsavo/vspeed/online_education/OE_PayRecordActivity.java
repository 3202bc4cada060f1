/*
 * Shows the user's purchase records as a paged list with pull-to-refresh and load-more. getData
 * sends the current page number and page size as Base64-encoded JSON. Its reply is handled on the
 * UI thread: it is Base64-decoded, parsed and appended to dataList, which the adapter shows
 * through a LoadMoreWrapper. pageNum, totalPage and dataList are the shared state: refresh resets
 * them, the scroll listener advances pageNum while it is below totalPage, and each reply updates
 * totalPage. Every request shows a loading dialog that its reply or failure dismisses.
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
import com.selsavo.vspeed.adapter.OE_PayRecordAdapter;
import com.selsavo.vspeed.bean.OE_BuyRecordBean;
import com.selsavo.vspeed.bean.UserInfoBean;
import com.selsavo.vspeed.utils.EndlessRecyclerOnScrollListener;
import com.selsavo.vspeed.adapter.LoadMoreWrapper;
import com.selsavo.vspeed.utils.Okhttp3Utils;
import com.selsavo.vspeed.utils.RequestUrlUtils;
import com.selsavo.vspeed.utils.SharedPreferencesUtils;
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

public class OE_PayRecordActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "OE_PayRecordActivity";
    private MyTitleView myToolBar;

    /**
     * 1-based page sent as Page. In the code here it changes only in listeners and runOnUiThread
     * blocks, so reply handling sees the same value the UI sees.
     */
    private int pageNum = 1; //当前页码
    private int pageSize = 20;//每页显示个数
    /**
     * Page count from the last reply's PageTotal. It stays 0 until a reply arrives, so a load-more
     * before then shows the end footer.
     */
    private int totalPage;
    private RecyclerView recyclerView;//设置RecyclerView
    /**
     * Shared with OE_PayRecordAdapter, so rows added here appear once the wrapper is notified.
     */
    private List<OE_BuyRecordBean> dataList = new ArrayList<>();
    private LoadMoreWrapper loadMoreWrapper;
    private Dialog mDialog;
    private SwipeRefreshLayout swipeRefreshLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oe_pay_record_activity);
        // Requests page 1 at once. initView then builds the list and its listeners.
        getData();
        initView();
    }

    private void initView() {
        myToolBar = findViewById(R.id.myToolBar);
        myToolBar.setTitle("购买记录");
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);

        OE_PayRecordAdapter adapter = new OE_PayRecordAdapter(dataList);
        // The wrapper adds a footer whose state (LOADING, LOADING_COMPLETE, LOADING_END) is set by
        // the scroll listener and by each reply.
        loadMoreWrapper = new LoadMoreWrapper(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(OE_PayRecordActivity.this));
        recyclerView.setAdapter(loadMoreWrapper);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Paging resets to 1 and the list is emptied (and shown empty) before refetching.
                // The spinner stops at once and does not wait for the reply.
                pageNum = 1;
                dataList.clear();
                loadMoreWrapper.notifyDataSetChanged();
                getData();
                // 结束刷新状态
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                //正在加载
                loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING);
                // Example: with totalPage 4 and pageNum 4 the footer switches to end. With pageNum
                // 2, it moves to 3 and fetches. The LOADING state set above stays until the reply
                // or a failure changes it.
                if (pageNum < totalPage) {
                    pageNum = pageNum + 1;
                    getData();
                } else {
                    //显示加载到底的提示
                    loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING_END);
                }


            }
        });
    }


    private void getData() {
        Log.e(TAG, "getData: 当前页数-=-=-=-=-=--=-=-=" + pageNum);
        Map<String, Object> map = new HashMap<>();
        // The JSON carries Page and PageCount, for example Page 1 and PageCount 20 on the first
        // request.
        map.put("Page", pageNum);
        map.put("PageCount", pageSize);
        String BuyRecordJson = JSONObject.toJSONString(map);
        Log.e(TAG, "getData: 字符串-=-=-" + BuyRecordJson);
        //Base64编码
        String encoded = Base64.encodeToString(BuyRecordJson.getBytes(), Base64.DEFAULT);
        // The page this request asks for; a reply that comes after a refresh reset pageNum is dropped.
        final int page = pageNum;
        // Each request creates and shows a new dialog and stores it in mDialog. The reply or
        // failure dismisses mDialog on the UI thread.
        initDialog();
        Okhttp3Utils.getInstance().postJsonString(OE_PayRecordActivity.this, RequestUrlUtils.OE_BUY_RECORD, encoded, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // UI work and pageNum changes are posted through runOnUiThread, so they run on the
                // main thread alongside the scroll and refresh listeners.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                        Log.e(TAG, "run: 异常" + e.getMessage());
                        // A failed load-more gives its page back and stops the footer's loading.
                        if (page > 1 && page == pageNum) {
                            // Example: page 3 fails while pageNum is still 3, so pageNum becomes 2
                            // and the next load-more asks for 3 again. Page 1 is never given back.
                            pageNum = page - 1;
                        }
                        loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING_COMPLETE);
                        Toast.makeText(OE_PayRecordActivity.this, "请求失败！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, before posting to the UI thread. Only strings and the
                // response reach the Runnable below.
                String json = response.body().string().trim();
                Log.e(TAG, "onResponse: 请求成功" + json);


                // The last piece after the marker is kept. For "a JsonStr:XYZ" that is "XYZ". If
                // the marker is absent, the whole body is decoded (only for a 2xx status).
                String[] parts = json.split("JsonStr:"); //截取字符串之后的内容
                String payload = parts[parts.length - 1];


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                        // Drops a reply whose page no longer matches. For example, a page-3 reply
                        // that arrives after a refresh set pageNum to 1 is discarded, but the
                        // dialog is still dismissed first.
                        if (page != pageNum) {
                            return;
                        }

                        if (response.isSuccessful()) {
                            //解码
                            byte[] bytes = Base64.decode(payload.getBytes(), Base64.URL_SAFE);
                            final String decoded = new String(bytes); //解码后的数组，其实就是json字符串
                            JSONObject object = JSONObject.parseObject(decoded);
                            int code = object.getIntValue("code");
                            // totalPage is updated from every 2xx reply, whatever its code.
                            totalPage = object.getIntValue("PageTotal");
                            Log.e(TAG, "run: 状态码---" + code + "总页数" + totalPage);
                            String msg = object.getString("msg");
                            if (code == 0) {
                                JSONArray jsonArray = object.getJSONArray("Results");
                                // An empty page adds no rows and ends the footer's loading.
                                if (jsonArray == null || jsonArray.size() == 0) {
                                    loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING_COMPLETE);
                                    return;
                                }
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    // Each result is an array. Positions 0 to 4 are cast to String
                                    // and passed to the bean in that order.
                                    JSONArray row = jsonArray.getJSONArray(i);
                                    Log.e(TAG, "run: 数据---" + row.get(0) + "   " + row.get(4));
                                    OE_BuyRecordBean bean = new OE_BuyRecordBean(
                                            (String) row.get(0),
                                            (String) row.get(1),
                                            (String) row.get(2),
                                            (String) row.get(3),
                                            (String) row.get(4)
                                    );
                                    dataList.add(bean);
                                }
                                //设置加载状态：加载完成
                                loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING_COMPLETE);
                                //更新ui
                                loadMoreWrapper.notifyDataSetChanged();
                            } else {
                                // A nonzero code shows the server's msg and adds no rows. The
                                // footer keeps its current state.
                                Toast.makeText(OE_PayRecordActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // For a non-2xx status the raw body is checked, not the decoded
                            // payload. Its msg is shown if the body is a JSON object, otherwise a
                            // generic failure text.
                            String msg = JSONObject.isValidObject(json) ? JSONObject.parseObject(json).getString("msg") : "请求失败！";
                            Toast.makeText(OE_PayRecordActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });
    }

    private String getTime() {
        // 获取当前系统时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm",
                Locale.CHINA);
        // Formats the current time as month-day hour:minute using the China locale.
        return simpleDateFormat.format(new Date());
    }

    //自定义弹窗
    private void initDialog() {
        mDialog = CustomProgressDialog.createLoadingDialog(OE_PayRecordActivity.this, "数据加载中");
        // Cancelable, so the user can close it with back before the reply arrives.
        mDialog.setCancelable(true);
        mDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String userInfo = SharedPreferencesUtils.getInstance().getStringData(OE_PayRecordActivity.this, "userInfo");
//       登录过
        Log.e(TAG, "onResume: ----==-=-=" + userInfo);
        // Stored userInfo is parsed into a UserInfoBean only when it is non-empty. The bean stays
        // local to this method.
        if (!(userInfo.equals(""))) {
            Log.e(TAG, "onResume: ----=======================" + userInfo);
            UserInfoBean bean = JSONObject.parseObject(userInfo, UserInfoBean.class);
        }
    }


    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            // Back is the only id this listener handles.
            case R.id.iv_back: //返回
                finish();
                break;

        }
    }
}
