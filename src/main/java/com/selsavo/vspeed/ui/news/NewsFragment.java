/*
 * Shows a paged, pull-to-refresh list of latest news and opens a detail screen for a tapped item.
 * Pages are requested through NewsViewModel by page number and size. Each delivered page is
 * appended to dataList, and the load-more wrapper is told that loading finished. The size of the
 * last page decides whether another page is expected. Reaching the end of the list either requests
 * the next page or marks the list as ended.
 */
package com.selsavo.vspeed.ui.news;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selsavo.vspeed.adapter.LoadMoreWrapper;
import com.selsavo.vspeed.adapter.NewsAdapter;
import com.selsavo.vspeed.base.BaseVBFragment;
import com.selsavo.vspeed.databinding.FragmentNewsBinding;
import com.selsavo.vspeed.entity.LatestNews;
import com.selsavo.vspeed.ui.news.viewmodel.NewsViewModel;
import com.selsavo.vspeed.utils.EndlessRecyclerOnScrollListener;
import com.selsavo.vspeed.view.CustomDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseVBFragment<FragmentNewsBinding, NewsViewModel> {
    private static final String TAG = "NewsFragment";

    /**
     * Host context saved in onAttach; it is used for the adapter and for the detail intent.
     */
    private Context context;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * One-based page index sent with each request; pull-to-refresh resets it to 1.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Set from the last page received; it stays false until a page arrives, so load-more ends at
     * once before then.
     */
    private boolean isMore = false;
    private LoadMoreWrapper loadMoreWrapper;
    private NewsAdapter newsAdapter;
    private List<LatestNews> dataList = new ArrayList<>();


    @Override
    public FragmentNewsBinding initBinding() {
        return FragmentNewsBinding.inflate(getLayoutInflater());
    }

    @Override
    public NewsViewModel initVM() {
        return new ViewModelProvider(this).get(NewsViewModel.class);
    }

    @Override
    public void initData() {
        // The views and the wrapper must exist before the observer is attached, since
        // onSuccessNews calls the wrapper.
        initView();
        mVM.getDataNews().observe(this, this::onSuccessNews);
        refresh();
    }

    private void refresh() {
        mVM.latestNews(pageNum, pageSize);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void onSuccessNews(List<LatestNews> data) {
        if ( data!= null && data.size() > 0) {
            // A full page suggests more may follow: with pageSize 10, a page of 10 sets it true
            // and a page of 7 sets it false.
            isMore = data.size() >= pageSize;
            dataList.addAll(data);
        } else {
            isMore = false;
        }
        loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING_COMPLETE);
        loadMoreWrapper.notifyDataSetChanged();
    }


    private void initView() {
        recyclerView = binding.recyclerView;
        swipeRefreshLayout = binding.swipeRefreshLayout;

        CustomDividerItemDecoration customDividerItemDecoration = new CustomDividerItemDecoration(getContext());
        recyclerView.addItemDecoration(customDividerItemDecoration);

        newsAdapter = new NewsAdapter(dataList,context);
        loadMoreWrapper = new LoadMoreWrapper(newsAdapter);
        recyclerView.setAdapter(loadMoreWrapper);

        newsAdapter.setOnMenuClickListener(new NewsAdapter.OnMenuClickListener() {
            @Override
            public void OnItemClick(int position) {
                Log.e(TAG, "onItemClick: 当前位置--"+position);
                Intent intent = new Intent(context, NewsDetailActivity.class);
                intent.putExtra("item",dataList.get(position));
                startActivity(intent);

            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                // Old rows are dropped and the view is redrawn before page one is requested, so
                // page one is not appended after stale items.
                dataList.clear();
                loadMoreWrapper.notifyDataSetChanged();
                refresh();
                // The spinner stops as soon as the request is issued, not when the data arrives.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING);
                if (isMore) {
                    pageNum += 1;
                    refresh();
                } else {
                    // No further page is expected, so the footer shows the end state and no
                    // request is made.
                    loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING_END);
                }
            }
        });
    }
}
