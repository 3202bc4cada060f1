/*
 * Shows the user's purchase records as a paged list. Each page of pageSize records is requested
 * through the view model's payList, and the result, delivered by LiveData, is appended to
 * dataList, which backs the adapter inside LoadMoreWrapper. Pull-to-refresh clears the list and
 * reloads from page 1. Scrolling to the end asks for the next page while isMore holds. Tapping a
 * record either opens course playback directly or first fetches the training class, then opens its
 * detail screen once the result arrives.
 */
package com.selsavo.vspeed.ui.course;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selsavo.vspeed.adapter.LoadMoreWrapper;
import com.selsavo.vspeed.adapter.PayRecordAdapter;
import com.selsavo.vspeed.base.BaseHeadVMActivity;
import com.selsavo.vspeed.databinding.ActivityPayRecordBinding;
import com.selsavo.vspeed.entity.CourseVO;
import com.selsavo.vspeed.entity.PayOrder;
import com.selsavo.vspeed.entity.TrainClassVO;
import com.selsavo.vspeed.ui.course.viewmodel.CourseViewModel;
import com.selsavo.vspeed.ui.train.TrainDetailActivity;
import com.selsavo.vspeed.utils.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 购买记录
 */
public class PayRecordActivity extends BaseHeadVMActivity<ActivityPayRecordBinding, CourseViewModel> {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * One-based page index: onLoadMore raises it and a refresh resets it to 1.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Set by onSuccessPay: it stays true only while the last page came back with at least pageSize
     * items.
     */
    private boolean isMore = true;
    /**
     * Handed to PayRecordAdapter at creation. Rows are added to or cleared from this list in
     * place, and each change is followed by notifyDataSetChanged on the wrapper.
     */
    private List<PayOrder> dataList = new ArrayList<>();

    @Override
    public ActivityPayRecordBinding initBinding() {
        return ActivityPayRecordBinding.inflate(getLayoutInflater());
    }

    @Override
    public CourseViewModel initVM() {
        return new ViewModelProvider(this).get(CourseViewModel.class);
    }

    @Override
    public void initData() {
        setTitle("购买记录");
        swipeRefreshLayout = binding.swipeRefreshLayout;
        recyclerView = binding.recyclerView;
        PayRecordAdapter adapter = new PayRecordAdapter(dataList);
        loadMoreWrapper = new LoadMoreWrapper(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The wrapper, not the inner adapter, is attached to the RecyclerView, so every notify
        // call below goes to loadMoreWrapper.
        recyclerView.setAdapter(loadMoreWrapper);
        adapter.setListener((position) -> {
            PayOrder item = dataList.get(position);
            // Pay type 10 opens CoursePlayActivity at once with a CourseVO carrying only the
            // course id and the buyed flag. Any other type calls trainClassQueryId, and the screen
            // changes later in onSuccessTrainClass.
            if (item.getPayType() == 10){
                CourseVO vo = new CourseVO();
                vo.setId(item.getCourseId());
                vo.setBuyed(true);
                Intent intent = new Intent(this, CoursePlayActivity.class);
                intent.putExtra("item", vo);
                startActivity(intent);
                finish();
            }else {
                //跳转到培训详情
                mVM.trainClassQueryId(item.getCourseId());
            }

        });
        /* 刷新 */
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                // The list is cleared before the reload because onSuccessPay always appends;
                // without this, page 1 would be added after the old rows.
                dataList.clear();
                loadMoreWrapper.notifyDataSetChanged();
                getData();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        /*上拉加载*/
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING);
                // With pageSize 20, a full page of 20 keeps isMore true, so this scroll requests
                // page 2. A page of 7 sets isMore false, so the next scroll only shows the end
                // state.
                if (isMore){
                    pageNum++;
                    getData();
                }else{
                    loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING_END);
                }
            }
        });

        mVM.getDataPay().observe(this, datum -> {
            onSuccessPay(datum);
        });
        mVM.getDataTrainClass().observe(this, datum -> {
            onSuccessTrainClass(datum);
        });
        // Initial load of page 1 once the observers are in place.
        getData();
    }

    private void getData() {
        mVM.payList(pageNum, pageSize);
    }

    private void onSuccessPay(List<PayOrder> datum) {
        // A null or empty page ends paging but still moves the footer to LOADING_COMPLETE below.
        if (datum != null && datum.size() > 0) {
            if (datum.size() < pageSize){
                isMore = false;
            }else{
                isMore = true;
            }
            dataList.addAll(datum);
        }else{
            isMore = false;
        }

        loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING_COMPLETE);
        loadMoreWrapper.notifyDataSetChanged();
    }

    private void onSuccessTrainClass(TrainClassVO vo){
        // A null result is ignored and the user stays on this list.
        if (vo != null){
            startActivity(new Intent(this, TrainDetailActivity.class).putExtra("item", vo));
            finish();
        }
    }
}
