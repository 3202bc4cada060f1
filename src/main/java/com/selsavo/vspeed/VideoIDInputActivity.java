/*
 * Screen that lists accounts of one type, filtered by a keyword and fetched in pages from
 * USER_ACCOUNT_LIST. Tapping an account copies it to the clipboard, then opens or installs the app
 * named by the packageName extra. The intent also supplies the title, hint text and type. Every
 * list change goes through getData. Search, text change and pull-to-refresh reset pageNum to 0 and
 * clear dataList first. Load-more raises pageNum and appends. The empty view and a finished login
 * request the current page again as it stands. pageNum, searchCondition, dataList and requestCount
 * are shared by these triggers and the network callbacks, which act on the UI thread.
 */
package com.selsavo.vspeed;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selsavo.vspeed.adapter.VideoIdListAdapter;
import com.selsavo.vspeed.bean.VideoUserInfoBean;
import com.selsavo.vspeed.interface_callback.SearchEditTextContent;
import com.selsavo.vspeed.listview.XListView;
import com.selsavo.vspeed.ui.login.LoginActivity;
import com.selsavo.vspeed.utils.AppUtils;
import com.selsavo.vspeed.utils.ConstantUtils;
import com.selsavo.vspeed.utils.Okhttp3Utils;
import com.selsavo.vspeed.utils.RequestUrlUtils;
import com.selsavo.vspeed.view.CustomProgressDialog;
import com.selsavo.vspeed.view.DefineEditText;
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

public class VideoIDInputActivity extends BaseActivity implements XListView.IXListViewListener {
    private ClipboardManager mClipboardManager;
    private ClipData mClipData;
    private MyTitleView myToolBar;
    private XListView listView;
    private EditText et_idInput;
    private ImageView iv_go;
    private DefineEditText et_condition;
    private String videoName,packageName;
    private Dialog mDialog;
    private static final String TAG = "VideoIDInputActivity";
    private String type;

    private VideoIdListAdapter videoIdListAdapter;
    /**
     * The same list instance is handed to VideoIdListAdapter, and getData appends to it in place.
     */
    private List<VideoUserInfoBean> dataList = new ArrayList<>();


    /**
     * Page index sent to the server; it starts and resets at 0, and onLoadMore raises it by one.
     */
    private int pageNum = 0;
    private int pageSize = 20;
    // Counts getData's requests; the reply to one that a newer request replaced is dropped.
    private int requestCount = 0;
    /**
     * Only the search icon and text-change listeners change this, so refresh and load-more keep
     * the last keyword.
     */
    private String searchCondition = "";
    private ListView lv_videoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_id_input_activity);
        videoName = getIntent().getStringExtra("videoName");
        packageName =getIntent().getStringExtra("packageName");
        type =getIntent().getStringExtra("type");
        initView();
        getData();
    }

    /**
     * 分页获取账号列表
     */
    private void getData() {
        // The query is built from the current paging and search state. type is sent exactly as
        // taken from the intent, which is null if that extra was missing.
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize",pageSize);
        map.put("keyword",searchCondition);
        map.put("type",type);
        Log.e(TAG, "getData: "+pageNum+" ---- "+searchCondition+"==="+type);
        // A new loading dialog replaces any one still showing, so overlapping requests leave only
        // one on screen.
        initDialog();
        // Example: load-more sends request 3, then a search sends request 4 before 3 returns. When
        // reply 3 arrives, requestCount is 4, so that reply leaves the dialog, list and page index
        // untouched.
        final int request = ++requestCount;
        Okhttp3Utils.getInstance().getJsonString(this, RequestUrlUtils.USER_ACCOUNT_LIST, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // OkHttp calls back off the main thread, so the UI work is posted back to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (request != requestCount) return;
                        // Dismisses the dialog and, through onLoad, stops the list's refresh and
                        // load-more spinners for this request.
                        mDialog.dismiss();
                        onLoad();
                        // A failed page is asked again by the next load more.
                        if (pageNum > 0) pageNum -= 1;
                        Toast.makeText(VideoIDInputActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the callback thread because the read blocks; only the
                // finished string goes to the UI runnable.
                final String jsonString = response.body().string().trim();
                Log.e(TAG, "onResponse: 请求成功"+jsonString);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (request != requestCount) return;
                        mDialog.dismiss();
                        onLoad();
                        // A body that is not a JSON object becomes an object holding only a
                        // failure message. Its code then reads as 0 and falls through to the plain
                        // message toast.
                        JSONObject jsonObject = JSONObject.isValidObject(jsonString) ? JSONObject.parseObject(jsonString) : new JSONObject().fluentPut("message", "请求失败！");
                        int code = jsonObject.getIntValue("code");
                        Log.e(TAG, "run: 状态码---"+code );
                        String message = jsonObject.getString("message");
                        // The HTTP status is checked first. Within a 2xx reply the server's code
                        // decides: 1 carries rows, 106 or 403 means a fresh login is needed, and
                        // anything else shows the message.
                        if (response.isSuccessful()) {
                            if (code == 1) {
                                // Rows sit under data.data. Each is parsed into a
                                // VideoUserInfoBean and appended, so a load-more page extends the
                                // rows already shown.
                                JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("data");
                                for (int j=0;j<jsonArray.size();j++){
                                    dataList.add(JSONObject.parseObject(jsonArray.getJSONObject(j).toJSONString(), VideoUserInfoBean.class));
                                }
                                if(videoIdListAdapter!=null){
                                    videoIdListAdapter.upData(dataList);
                                }
                            }else if (code == 106||code==403) {
                                Toast.makeText(VideoIDInputActivity.this, jsonObject.getString("message") + "请登录", Toast.LENGTH_LONG).show();
                                // onActivityResult checks the same request code and reloads the
                                // page when LoginActivity returns it as the result.
                                startActivityForResult(new Intent(VideoIDInputActivity.this, LoginActivity.class), ConstantUtils.TOKEN_OVERDUE_LOAD);
                            }else {
                                Toast.makeText(VideoIDInputActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                            // The add button shows only when no rows are held and the search box
                            // has text, so the typed account can be submitted instead. This check
                            // runs on every 2xx reply, not just code 1.
                            if(dataList.size()==0&!et_condition.getText().toString().trim().isEmpty() ){
                                iv_go.setVisibility(View.VISIBLE);
                            }else {
                                iv_go.setVisibility(View.GONE);
                            }
                        } else if (code == 403) {
                            Toast.makeText(VideoIDInputActivity.this, jsonObject.getString("message") + "请登录", Toast.LENGTH_LONG).show();
                            startActivityForResult(new Intent(VideoIDInputActivity.this, LoginActivity.class), ConstantUtils.TOKEN_OVERDUE_LOAD);
                        } else {
                            Toast.makeText(VideoIDInputActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    private void initView() {
        myToolBar = findViewById(R.id.myToolBar);
        myToolBar.setTitle(videoName);
        myToolBar.setBackgroundColor(Color.WHITE);
        myToolBar.setTitleColor(Color.BLACK);
        iv_go = findViewById(R.id.iv_go);
        et_condition = findViewById(R.id.et_condition);
        et_condition.setHint("请输入"+videoName+"账号");
        // A tap on the box's drawable starts a fresh search: page 0, empty list, new request.
        et_condition.setDrawableClickListener(new SearchEditTextContent() {
            @Override
            public void drawableClickListenr() {
                searchCondition =et_condition.getText().toString().trim();
                pageNum=0;
                dataList.clear();
                getData();
            }
        });
        // Each text change also starts a fresh search, so typing sends one request per change, and
        // requestCount keeps only the last reply.
        et_condition.setEdittextChangeListener(new DefineEditText.EdittextListener() {
            @Override
            public void edittextChangeListener() {
                searchCondition =et_condition.getText().toString().trim();
                pageNum=0;
                dataList.clear();
                getData();
            }
        });
        listView = findViewById(R.id.list_view);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setAutoLoadEnable(true);
        listView.setXListViewListener(this);
        //设置上次更新的时间
        listView.setRefreshTime(getTime());
        // The empty view fills the list's parent and appears whenever the adapter has no rows.
        // Tapping it asks for the current page again without clearing anything.
        View view = LayoutInflater.from(this).inflate(R.layout.emptyview,null);
        ((ViewGroup) listView.getParent()).addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listView.setEmptyView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        videoIdListAdapter = new VideoIdListAdapter(VideoIDInputActivity.this, dataList);
        listView.setAdapter(videoIdListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is shifted down by one to index dataList, so list position 1 maps to
                // the first account.
                String account = dataList.get(position - 1).getAccount();
                Log.e(TAG, "onItemClick: ------------"+account+"位置----"+position );
                // Only a non-empty account is copied and followed by opening the target app.
                if (!TextUtils.isEmpty(account)) {
                    //实例化剪贴板
                    mClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    //data是要复制到剪贴板的文件
                    mClipData = ClipData.newPlainText(null, account);
                    mClipboardManager.setPrimaryClip(mClipData);
                    Toast.makeText(VideoIDInputActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                    enterApp(packageName);
                } else {
                    Toast.makeText(VideoIDInputActivity.this, "无账号信息", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Handles the back and add buttons by view id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_go:
                String account = et_condition.getText().toString().trim();
                // The submit request is sent before the empty check, so it goes out even for an
                // empty box. Copying and opening the app need text.
                addAccount(account);
                if (!TextUtils.isEmpty(account)) {
                    //实例化剪贴板
                    mClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    //data是要复制到剪贴板的文件
                    mClipData = ClipData.newPlainText(null, account);
                    mClipboardManager.setPrimaryClip(mClipData);
                    Toast.makeText(VideoIDInputActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                    enterApp(packageName);
                }
                break;
        }
    }

    /**
     * The result is only logged and failures are ignored, so the list is not reloaded to show the
     * new account.
     */
    private void addAccount(String account) {
        Map<String, Object> map = new HashMap<>();
        map.put("account", account);
        map.put("type", type);
        Okhttp3Utils.getInstance().getJsonString(this, RequestUrlUtils.ADD_ACCOUNT, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String jsonString = response.body().string().trim();
                Log.e(TAG, "onResponse: 添加成功" + jsonString);
            }
        });
    }

    /**
     * packageName comes from the intent. If that app is not installed, the same name goes to
     * AppUtils.downLandApp.
     */
    public void enterApp(String packageName) {
        if (AppUtils.checkPackInfo(this, packageName)) {
            AppUtils.startApp(this, packageName);
        } else {
            AppUtils.downLandApp(this, packageName);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 0 with the current searchCondition.
        pageNum=0;
        dataList.clear();
        getData();
    }

    @Override
    public void onLoadMore() {
        // The page index is advanced before the request (and stepped back if it fails), and the new
        // page is appended to the rows already loaded.
        pageNum +=1;
        getData();
    }

    @Override
    public void onNoMore() {

    }
    /**
     * Every reply to the latest request calls this, success or failure, so the spinners stop and
     * the refresh time label is updated.
     */
    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(getTime());
    }

    private String getTime() {
        // Month-day and 24-hour time, without the year.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }
    private void initDialog() {
        if (mDialog != null) mDialog.dismiss();
        mDialog = CustomProgressDialog.createLoadingDialog(this,"正在请求");
        // Not cancelable, so it stays until a callback for the latest request dismisses it.
        mDialog.setCancelable(false);
        mDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when LoginActivity ended with that same code. pageNum and dataList are
        // kept, so the current page is fetched again and appended.
        if (requestCode == ConstantUtils.TOKEN_OVERDUE_LOAD && resultCode == ConstantUtils.TOKEN_OVERDUE_LOAD) {
            getData();
        }
    }

}
