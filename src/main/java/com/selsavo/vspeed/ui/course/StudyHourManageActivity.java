/*
 * Shows the user's study-hour statistics and lets them fetch a certificate for any row, either to
 * download or to view. Both row actions call cert with the row's start date formatted as
 * yyyy-MM-dd, its year and its hours. clickIndex remembers which action was tapped, so that
 * onSuccessCert, which receives the certificate URL through LiveData, can send it to an external
 * ACTION_VIEW handler or open it in PDFWebActivity.
 */
package com.selsavo.vspeed.ui.course;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavo.vspeed.adapter.StudyHourManageAdapter;
import com.selsavo.vspeed.base.BaseHeadVMActivity;
import com.selsavo.vspeed.databinding.ActivityStudyHourManageBinding;
import com.selsavo.vspeed.entity.StudyStat;
import com.selsavo.vspeed.ui.course.viewmodel.CourseViewModel;
import com.selsavo.vspeed.ui.web.PDFWebActivity;
import com.selsavo.vspeed.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 学时管理
 */
public class StudyHourManageActivity extends BaseHeadVMActivity<ActivityStudyHourManageBinding, CourseViewModel> {
    private RecyclerView recyclerView;
    private StudyHourManageAdapter adapter;
    private List<StudyStat> dataList = new ArrayList<>();
    /**
     * -1 before any tap, 0 after the item click (download), 1 after the check click (view). Only
     * the latest tap is kept, so a result is routed by whichever action was tapped last.
     */
    private int clickIndex = -1;

    @Override
    public ActivityStudyHourManageBinding initBinding() {
        return ActivityStudyHourManageBinding.inflate(getLayoutInflater());
    }

    @Override
    public CourseViewModel initVM() {
        return new ViewModelProvider(this).get(CourseViewModel.class);
    }

    @Override
    public void initData() {
        setTitle("学时管理");
        recyclerView = binding.recyclerView;
        adapter = new StudyHourManageAdapter(dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnMenuClickListener(new StudyHourManageAdapter.OnMenuClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                clickIndex = 0;
                StudyStat item = dataList.get(position);
                // The start date is formatted as text, e.g. yyyy-MM-dd gives a value such as
                // 2020-03-01, and is sent together with the row's year and hours.
                mVM.cert(DateUtil.DateToString(item.getStarttime(), "yyyy-MM-dd"), item.getYear(), item.getStudyhours());
            }

            @Override
            public void OnCheckClick(View view, int position) {
                clickIndex = 1;
                StudyStat item = dataList.get(position);
                mVM.cert(DateUtil.DateToString(item.getStarttime(), "yyyy-MM-dd"), item.getYear(), item.getStudyhours());
            }
        });
        // Rows for the list arrive here after studyUserStat below.
        mVM.getDataStudyStat().observe(this, datum -> {
            onSuccessStudyStat(datum);
        });
        mVM.getDataCert().observe(this, datum -> {
            onSuccessCert(datum);
        });
        mVM.studyUserStat();
    }

    /**
     * Null or empty results change nothing; otherwise rows are appended to the list the adapter
     * was built with.
     */
    private void onSuccessStudyStat(List<StudyStat> datum) {
        if (datum != null && datum.size() > 0) {
            dataList.addAll(datum);
            adapter.notifyDataSetChanged();
        }
    }

    private void onSuccessCert(String datum) {
        Log.i("MyTAG", "------------------onSuccessCert:" + datum);
        // A null or empty URL is dropped, and so is any result arriving while clickIndex is still
        // -1.
        if (datum != null && !"".equals(datum)) {
            if (clickIndex == 0) {//下载
                openDownloadUrl(datum);
            } else if (clickIndex == 1) { //查看
                PDFWebActivity.start(StudyHourManageActivity.this, "学时证明", datum);
            }
        }
    }

    /**
     * Hands the URL to whatever installed app handles ACTION_VIEW for it, such as a browser. If
     * none does, startActivity throws ActivityNotFoundException.
     */
    private void openDownloadUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setAction("android.intent.action.VIEW");
        intent.setData(uri);
        startActivity(intent);
    }
}
