/*
 * Shows a paged list of study-hour records. Each record has a certificate that can be opened
 * through an ACTION_VIEW intent on its URL, or viewed in OE_XueShiCheckActivity by its path.
 * getData sends the page number and page size as Base64-encoded JSON, and its callback decodes the
 * reply, appends rows to dataList and sets the LoadMoreWrapper footer on the UI thread. onCreate
 * loads page 1, pull-to-refresh empties the list and reloads page 1, and scrolling to the end
 * requests the next page while pageNum is below the totalPage from the last reply.
 */
package com.selsavo.vspeed.online_education;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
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
import com.selsavo.vspeed.adapter.OE_SchoolManagementAdapter;
import com.selsavo.vspeed.bean.OE_SchoolManagementBean;
import com.selsavo.vspeed.utils.EndlessRecyclerOnScrollListener;
import com.selsavo.vspeed.adapter.LoadMoreWrapper;
import com.selsavo.vspeed.utils.Okhttp3Utils;
import com.selsavo.vspeed.utils.RequestUrlUtils;
import com.selsavo.vspeed.view.CustomProgressDialog;
import com.selsavo.vspeed.view.MyTitleView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class OE_SchoolManagementActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "OE_SchoolManagementActivity";
    private MyTitleView myToolBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LoadMoreWrapper loadMoreWrapper;
    private Dialog mDialog;
    /**
     * 1-based page last requested. Load-more raises it before getData, and a failed load-more
     * lowers it again.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * PageTotal from the last decoded reply. It is 0 before the first reply, so an early load-more
     * only shows the end footer.
     */
    private int totalPage;

    /**
     * Shared with the adapter and indexed by position in both click callbacks. Each page's rows
     * are appended, and rows are removed only on refresh.
     */
    private List<OE_SchoolManagementBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oe_school_management_activity);
        initView();
        // initView must come first, because the callbacks started here use loadMoreWrapper.
        getData();

    }

    private void initView() {
        myToolBar = findViewById(R.id.myToolBar);
        myToolBar.setTitle("学时管理");
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        OE_SchoolManagementAdapter adapter = new OE_SchoolManagementAdapter(dataList);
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
                        // Clearing before the request makes page 1 replace the old rows instead of
                        // following them; the list shows empty until it comes.
                        dataList.clear();
                        loadMoreWrapper.notifyDataSetChanged();
                        getData();
                        // The spinner stops at once; the non-cancelable loading dialog covers the
                        // wait instead.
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
                // Example: with totalPage 2 and page 1 shown, one scroll loads page 2, and the
                // next scroll only sets the end footer.
                if (pageNum < totalPage) {
                    pageNum += 1;
                    getData();
                } else {
                    loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING_END);      // 加载到底
                }
            }
        });
        //Item点击事件
        adapter.setOnMenuClickListener(new OE_SchoolManagementAdapter.OnMenuClickListener() {
            @Override
            public void OnItemClick(View view,int position) {
                //点击下载学习证明文件！！
                openDownloadUrl(dataList.get(position).getSchoolManagementCer());
                Log.e(TAG, "OnItemClick: 下载地址------"+dataList.get(position).getSchoolManagementCer());
            }

            @Override
            public void OnCheckClick(View view, int position) {
                //点击在线查看学习证明文件！！
                Intent intent = new Intent(OE_SchoolManagementActivity.this,OE_XueShiCheckActivity.class);
                // The record's path string is sent as the "path" extra, not the download URL.
                intent.putExtra("path",dataList.get(position).getSchoolManagementPath());
                startActivity(intent);
            }
        });
    }

    /*           网页下载文件           */
    private void openDownloadUrl(String url) {
        // The URL's scheme decides which installed app receives this VIEW intent. If no app can
        // handle it, startActivity throws ActivityNotFoundException.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setAction("android.intent.action.VIEW");
        intent.setData(uri);
        startActivity(intent);
    }

    /*          获取学时管理列表         */
    private void getData() {
        Map<String, Object> param = new HashMap<>();
        param.put("Page", pageNum);          // 页码
        param.put("PageCount", pageSize);     //每页个数
        String params = JSONObject.toJSONString(param);
        Log.e(TAG, "getData: 字符串-=-=-" + params);
        // Page and PageCount are encoded with DEFAULT Base64 flags, which end the output with a
        // newline, and the result is sent as the body string.
        String request = Base64.encodeToString(params.getBytes(), Base64.DEFAULT);
        // Here the captured page is used only to give back a failed load-more page. The success
        // path does not compare it with pageNum.
        final int page = pageNum;
        // A new dialog is created and shown for each request, and the callback dismisses it.
        initDialog();
        Okhttp3Utils.getInstance().postJsonString(this, RequestUrlUtils.OE_SCHOOL_MANAGEMENT, request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                        Log.e(TAG, "run: 异常"+e.getMessage());
                        // A failed load-more gives its page back and stops the footer's loading.
                        if (page > 1 && page == pageNum) {
                            // Example: a failed request for page 3 sets pageNum back to 2, so the
                            // next scroll asks for page 3 again. Page 1 is never given back.
                            pageNum = page - 1;
                        }
                        loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING_COMPLETE);
                        Toast.makeText(OE_SchoolManagementActivity.this, " 请求失败！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Runs on the OkHttp callback thread; the body is read here and decoding and parsing
                // are posted to the UI thread.
                String result = response.body().string().trim();
                Log.e(TAG, "onResponse: 请求成功" + result);
                // Keeps the text after the last "JsonStr:" marker, or the whole reply when there
                // is no marker.
                String[] parts = result.split("JsonStr:");
                String payload = parts[parts.length - 1];
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                        if (response.isSuccessful()) {
                            // Decodes with DEFAULT flags, the standard alphabet using '+' and '/'.
                            // The result must be a JSON object with code, PageTotal, msg and
                            // Results.
                            final String decoded = new String(Base64.decode(payload.getBytes(), Base64.DEFAULT));
                            JSONObject object = JSONObject.parseObject(decoded);
                            int errorCode = object.getIntValue("code");
                            // Updated from every decoded reply, even when code is nonzero;
                            // getIntValue gives 0 if PageTotal is absent.
                            totalPage = object.getIntValue("PageTotal");
                            Log.e(TAG, "run: 状态码---" + errorCode);
                            String msg = object.getString("msg");
                            if (errorCode == 0) {
                                JSONArray results = object.getJSONArray("Results");
                                // An empty page leaves the list untouched and ends the footer's loading.
                                if (results == null || results.size() == 0) {
                                    loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING_COMPLETE);
                                    return;
                                }
                                for (int i = 0; i < results.size(); i++) {
                                    JSONArray row = results.getJSONArray(i);
                                    Log.e(TAG, "run: 数据---" + row.get(0)+ "   " + row.get(4));

                                    // Each row is a positional array, and all seven elements, 0 to
                                    // 6, are cast to String, so each must be a string.
                                    OE_SchoolManagementBean schoolManagementBean = new OE_SchoolManagementBean((String) row.get(0),(String) row.get(1),(String) row.get(2),(String) row.get(3),(String) row.get(4),(String) row.get(5),(String) row.get(6));
                                    dataList.add(schoolManagementBean);
                                }
                                loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING_COMPLETE);      // 加载完成
                                // The whole list is redrawn rather than only the range that was
                                // just added.
                                loadMoreWrapper.notifyDataSetChanged();
                            } else {
                                // A nonzero code leaves the list and the footer state unchanged
                                // and only shows the server's msg.
                                Toast.makeText(OE_SchoolManagementActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // For a non-2xx status, the msg from the raw text is shown if that
                            // text parses as a JSON object; otherwise a generic failure toast is
                            // shown.
                            String msg = JSONObject.isValidObject(result) ? JSONObject.parseObject(result).getString("msg") : "请求失败！";
                            Toast.makeText(OE_SchoolManagementActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

    }

    @Override
    protected void onResume() {
        // Adds nothing to the default, so returning from a certificate view does not reload the
        // list.
        super.onResume();
    }

    @Override
    public void onClick(View v) {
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
        // Not cancelable, so the dialog covers the screen until a callback dismisses it.
        mDialog.setCancelable(false);
        mDialog.show();
    }
}
