/*
 * Shows a paged two-column grid of courses with pull-to-refresh and load-on-scroll. Each request
 * passes pageNum and pageSize to HomeViewModel.courseList. Results come back through the observed
 * LiveData into onSuccessCourse, which appends them to dataList, the list the adapter reads, and
 * sets the footer state on the wrapper. The more flag records whether the last page came back
 * full, and scrolling only fetches another page while it is true. Tapping an item opens
 * CourseDetailActivity with that Course.
 */
package com.selsavo.vspeed.ui.course;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selsavo.vspeed.adapter.CourseMarketAdapter;
import com.selsavo.vspeed.adapter.LoadMoreWrapper;
import com.selsavo.vspeed.base.BaseVBFragment;
import com.selsavo.vspeed.databinding.FragmentCourseMarketBinding;
import com.selsavo.vspeed.entity.Course;
import com.selsavo.vspeed.ui.home.viewmodel.HomeViewModel;
import com.selsavo.vspeed.utils.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class CourseMarketFragment extends BaseVBFragment<FragmentCourseMarketBinding, HomeViewModel> {
    private static final String TAG = "HomeFragment";

    private SwipeRefreshLayout swipeRefreshLayout;
    private CourseMarketAdapter adapter;
    /**
     * This is the same list instance the adapter was built with, so clearing or appending here
     * changes what the grid shows once the wrapper is notified.
     */
    private List<Course> dataList = new ArrayList<>();
    private RecyclerView recyclerView;
    private LoadMoreWrapper loadMoreWrapper;

    private Context context;

    /**
     * Pages are 1-based. A refresh resets this to 1, and each load-more increments it before
     * requesting.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Set from the size of the last response: a page of 10 with pageSize 10 keeps it true, while a
     * page of 7, or an empty one, sets it false.
     */
    private boolean more = true;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for building the adapter, the layout manager and the detail intent in initData.
        this.context = context;
    }

    @Override
    public FragmentCourseMarketBinding initBinding() {
        return FragmentCourseMarketBinding.inflate(getLayoutInflater());
    }

    @Override
    public HomeViewModel initVM() {
        return new ViewModelProvider(this).get(HomeViewModel.class);
    }

    @Override
    public void initData() {
        recyclerView = binding.recyclerView;
        swipeRefreshLayout = binding.swipeRefreshLayout;
        adapter = new CourseMarketAdapter(dataList,context);
        loadMoreWrapper = new LoadMoreWrapper(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(context,2));
        recyclerView.setAdapter(loadMoreWrapper);

        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The page and the list are reset before the fetch, so the response lands in an
                // empty list as page 1.
                pageNum = 1;
                dataList.clear();
                loadMoreWrapper.notifyDataSetChanged();
                getData();
                // The spinner is hidden as soon as the request is issued, not when the data
                // arrives.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        //上拉加载监听
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                //加载中
                loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING);
                // The footer is switched to loading first and then replaced by the end state when
                // no further page exists.
                if(more){
                    pageNum++;
                    getData();
                }else {
                    //没有更多数据
                    loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING_END);
                }
            }
        });


        adapter.setOnMenuClickListener(new CourseMarketAdapter.OnMenuClickListener() {
            @Override
            public void OnItemClick(int position) {
                Intent intent = new Intent(context,CourseDetailActivity.class);
                // position indexes dataList directly.
                intent.putExtra("item",dataList.get(position));
                startActivity(intent);
            }
        });
        //初始化请求课程数据
        mVM.getDataCourse().observe(this, this::onSuccessCourse);
        // The observer is registered above, so this first page arrives through onSuccessCourse
        // like every later page.
        getData();
    }

    //分页请求课程数据
    private void getData() {
        mVM.courseList(pageNum,pageSize);
    }

    private void onSuccessCourse(List<Course> list) {
        // A null or empty response leaves dataList untouched, marks the end and stops further
        // load-more requests.
        if (list != null && list.size() > 0){
            if (list.size() < pageSize){
                more = false;
            }
            else {
                more = true;
            }
            // Appends rather than replaces; a refresh relies on the earlier clear.
            dataList.addAll(list);
            //加载完成
            loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING_COMPLETE);
            loadMoreWrapper.notifyDataSetChanged();
        }else {
            more = false;
            //没有更多数据
            loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING_END);
        }
    }

}
