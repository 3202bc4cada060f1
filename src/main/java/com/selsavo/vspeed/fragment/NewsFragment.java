/*
 * Shows a paged news list in a RecyclerView, with pull-to-refresh and load-more on scroll. getData
 * posts the page request with a loading dialog and then, on the UI thread, decodes the reply and
 * appends rows to dataList. dataList is shared with the adapter, and the wrapper is notified so
 * the list redraws. pageNum and totalPage are read and written by the refresh listener, the scroll
 * listener and the request callbacks, and pageNum decides whether a reply is still wanted. Tapping
 * a row opens the detail web page for that news number.
 */
package com.selsavo.vspeed.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selsavo.vspeed.R;
import com.selsavo.vspeed.adapter.OE_NewsAdapter;
import com.selsavo.vspeed.adapter.OE_NewsListAdapter;
import com.selsavo.vspeed.bean.NewsTestBean;
import com.selsavo.vspeed.interface_callback.SearchEditTextContent;
import com.selsavo.vspeed.listview.XListView;
import com.selsavo.vspeed.online_education.OE_NewsWebViewActivity;
import com.selsavo.vspeed.utils.EndlessRecyclerOnScrollListener;
import com.selsavo.vspeed.adapter.LoadMoreWrapper;
import com.selsavo.vspeed.utils.Okhttp3Utils;
import com.selsavo.vspeed.utils.RequestUrlUtils;
import com.selsavo.vspeed.view.CustomProgressDialog;
import com.selsavo.vspeed.view.DefineEditText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class NewsFragment extends Fragment {
    private DefineEditText et_condition;
    private static final String TAG = "NewsFragment";
    private View view;
    private Context context;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private OE_NewsAdapter oe_newsAdapter;
    private LoadMoreWrapper loadMoreWrapper;

    /**
     * Starts at 1, refresh sets it back to 1, load-more raises it, and a failed load-more lowers
     * it again; replies are applied only while it still equals the page they asked for.
     */
    private int pageNum=1;//当前页码
    private int pageSize=10;//每页条数
    /**
     * The same list object is handed to OE_NewsAdapter and is only cleared or appended to, never
     * replaced, so changing it and notifying the wrapper is how the screen updates.
     */
    private List<NewsTestBean> dataList=new ArrayList<NewsTestBean>();
    private OE_NewsListAdapter adapter;
    private XListView listView;
    /**
     * Taken from PageTotal on each reply and 0 until one arrives, so a load-more before that goes
     * straight to LOADING_END because 1 < 0 is false.
     */
    private int totalPage;
    private Dialog mDialog;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onCreate's getData uses this context for the request and the dialog, so it relies on
        // onAttach having run first.
        this.context = context;
    }

    //初始化数据
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first page is requested before any view exists; its reply is applied later on the UI
        // thread.
        getData();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept, so coming back to this fragment reuses the layout, adapter
        // and listeners with the rows already in dataList instead of building them again.
        if (view == null) {
            view = inflater.inflate(R.layout.oe_news_fragment, container, false);
            swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
            recyclerView = view.findViewById(R.id.recycler_view);
            recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            oe_newsAdapter = new OE_NewsAdapter(dataList, context);//构建适配器
            // The wrapper adds the loading footer; every notify and load-state call in this class
            // goes to the wrapper, not to oe_newsAdapter.
            loadMoreWrapper = new LoadMoreWrapper(oe_newsAdapter);//为适配器添加上拉加载
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(loadMoreWrapper);
            et_condition = view.findViewById(R.id.et_condition);

            et_condition.setHint("请输入新闻题目查询");

            et_condition.setDrawableClickListener(new SearchEditTextContent() {
                @Override
                public void drawableClickListenr() {
                    Toast.makeText(getActivity(), "功能升级中", Toast.LENGTH_SHORT).show();
                }
            });


            // The listener is empty, so typing in the search box does not filter the list.
            et_condition.setEdittextChangeListener(new DefineEditText.EdittextListener() {
                @Override
                public void edittextChangeListener() {
                }
            });

            initView();
        }
        return view;
    }


    private void initView() {
        //设置下拉刷新的监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the page, clearing and notifying before the new request keeps old rows
                // from staying on screen; the changed pageNum also makes pending replies for later
                // pages fail the page check.
                pageNum=1;//当前页数
                dataList.clear();//清空数据
                loadMoreWrapper.notifyDataSetChanged();
                getData();
                // The swipe spinner stops at once; the loading dialog opened by getData shows
                // progress instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        //设置上拉加载的监听
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING);//正在请求
                // With totalPage 3, pageNum 2 becomes 3 and is fetched, while pageNum 3 ends
                // loading with LOADING_END.
                if (pageNum<totalPage) {
                    pageNum++;
                    getData();

                }else {
                    loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING_END);//所有数据加载完毕
                }
            }
        });


        oe_newsAdapter.setOnMenuClickListener(new OE_NewsAdapter.OnMenuClickListener() {
            @Override
            public void OnItemClick(int pos) {
                //打开新闻详情
                Log.e(TAG, "onItemClick: 当前位置--"+pos );
                Intent newsIntent = new Intent(context, OE_NewsWebViewActivity.class);
                // pos is used directly as an index into dataList to get the news number passed to
                // the detail page.
                newsIntent.putExtra("data",dataList.get(pos).getNewsNo());
                startActivity(newsIntent);
            }
        });

    }

    private void getData(){
        Log.e(TAG, "getData: 当前页数-=-=-=-=-=--=-=-=" +pageNum);
        // For page 2 the body is a JSON object with Page 2 and PageCount 10, sent Base64 encoded
        // rather than as plain JSON.
        Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("Page",pageNum);
        hashMap.put("PageCount",pageSize);

        String jsonString = JSONObject.toJSONString(hashMap);
        Log.e(TAG, "getData: 字符串-=-=-"+jsonString );
        String encoded= Base64.encodeToString(jsonString.getBytes(),Base64.DEFAULT);
        // The page asked for: a reply that comes after a refresh reset pageNum is dropped.
        final int page=pageNum;

        // Each call opens a new dialog and stores it in mDialog; the callbacks dismiss whatever
        // mDialog holds when they run.
        initDialog();//初始化等待框
        Okhttp3Utils.getInstance().postJsonString(context, RequestUrlUtils.NEWS_LIST, encoded, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // OkHttp callbacks arrive off the main thread; dialog and Toast work must run on
                // the UI thread, unless the page has left its activity meanwhile.
                if (getActivity() == null) {
                    return;
                }
                NewsFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                        Log.e(TAG, "run: 异常"+e.getMessage() );
                        // A failed load-more gives its page back and stops the footer's loading.
                        if (page>1 && page==pageNum) {
                            // Example: load-more raised pageNum to 3 and the request failed, so
                            // pageNum goes back to 2 and the next scroll asks for page 3 again; a
                            // failed page 1 is left as it is.
                            pageNum=page-1;
                        }
                        loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING_COMPLETE);
                        Toast.makeText(context, "请求失败！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
               // The body is read here on OkHttp's thread, before switching threads, since reading
               // it is I/O.
               String str=response.body().string().trim();
               Log.e(TAG, "onResponse: 请求成功"+str );
               // With a reply like "...JsonStr:abc" the payload is "abc"; with no marker, split
               // gives one element and the whole body is used.
               final String[] parts = str.split("JsonStr:");
               String payload=parts[parts.length-1];

                if (getActivity() == null) {
                    return;
                }
                NewsFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                        // The dialog is dismissed before the page check, so a stale reply still
                        // closes it.
                        if (page!=pageNum) {
                            return;
                        }
                        if (response.isSuccessful()){
                            //对返回的json串进行Base64解码
                            String decode=new String(Base64.decode(payload.getBytes(),Base64.URL_SAFE));
                            Log.e(TAG, "onResponse: 请求成功!!!!!!!!!!!!!!!!!"+decode );
                            JSONObject jsonObject= JSON.parseObject(decode);

                            int status=jsonObject.getIntValue("code");
                            Log.e(TAG, "run: 状态码---"+status );
                            String reason=jsonObject.getString("msg");
                            // totalPage is updated even when code is not 0, and reads as 0 if
                            // PageTotal is absent.
                            totalPage = jsonObject.getIntValue("PageTotal");
                            // Code 0 means success; each entry of Results is an array read by
                            // position, and each value is cast to String.
                            if (status==0){
                                JSONArray jsonArray= jsonObject.getJSONArray("Results");
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONArray row = jsonArray.getJSONArray(i);
                                    Log.e(TAG, "run: 图片地址："+row.get(7) );
                                    NewsTestBean bean=new NewsTestBean();
                                    //设置值
                                    bean.setNewsImage((String) row.get(7));//新闻图片
                                    bean.setContentTitle((String) row.get(1));//新闻标题
                                    bean.setContentTitleChild((String) row.get(2));//新闻子标题
                                    bean.setNewsNo((String) row.get(0));//新闻No
                                    bean.setDate((String) row.get(6));//新闻时间

                                    dataList.add(bean);
                                }
                                // The footer is reset to complete before the notify, so the redraw
                                // shows the new rows without a loading footer.
                                loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING_COMPLETE);//加载完成
                                loadMoreWrapper.notifyDataSetChanged();//数据改变
                            }else {
                                Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        }else {
                                // For a non-2xx status the raw body, not the decoded payload, is
                                // checked; its msg is shown if it is a JSON object, otherwise a
                                // generic failure toast.
                                String msg = JSONObject.isValidObject(str) ? JSONObject.parseObject(str).getString("msg") : "请求失败！";
                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

                        }

                    }
                });
            }
        });

    }

    /**
     * Another loader: a GET that passes page and page_size as query parameters, maps each object
     * into a NewsTestBean and hands the whole dataList to adapter.upData.
     */
    private void getDataJH() {
        Log.e(TAG, "getData: 当前页数-=-=-=-=-=--=-=-=" +pageNum);
        String url="http://v.juhe.cn/toutiao/index?type=top&key=YOUR_JUHE_API_KEY"+"&page="+pageNum+"&page_size="+pageSize;
        Okhttp3Utils.getInstance().getJsonString(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str=response.body().string().trim();
                Log.e(TAG, "onResponse: 请求成功"+str );
                NewsFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The reply is read along the path result, then data, and each object is
                        // mapped onto NewsTestBean by matching field names.
                        JSONArray jsonArray = JSONObject.parseObject(str).getJSONObject("result").getJSONArray("data");
                        for (int i = 0; i < jsonArray.size(); i++) {
                            NewsTestBean newsTestBean = JSON.parseObject(jsonArray.getJSONObject(i).toJSONString(), NewsTestBean.class);
                            dataList.add(newsTestBean);
                        }
                        adapter.upData(dataList);
                    }
                });
            }
        });
    }

    //初始化等待框
    private void initDialog() {
        mDialog = CustomProgressDialog.createLoadingDialog(context, "数据加载中");
        // Cancelling only closes the dialog; the request keeps running and its reply is still
        // applied.
        mDialog.setCancelable(true); // 允许取消等待框
        mDialog.show();
    }

}
