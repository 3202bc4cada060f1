/*
 * Lists the user's playback history, fetched once through playAppList and appended to dataList,
 * which backs PlayRecordAdapter. A menu click on a row opens CoursePlayActivity for that row's
 * course id and closes this screen.
 */
package com.selsavo.vspeed.ui.course;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavo.vspeed.adapter.PlayRecordAdapter;
import com.selsavo.vspeed.base.BaseHeadVMActivity;
import com.selsavo.vspeed.databinding.ActivityPlayRecordBinding;
import com.selsavo.vspeed.entity.CourseVO;
import com.selsavo.vspeed.entity.PlayRecord;
import com.selsavo.vspeed.ui.course.viewmodel.CourseViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 播放记录
 */
public class PlayRecordActivity extends BaseHeadVMActivity<ActivityPlayRecordBinding, CourseViewModel> {

    private RecyclerView recyclerView;
    private PlayRecordAdapter adapter;
    /**
     * Passed to the adapter at creation, so rows added here appear after notifyDataSetChanged.
     */
    private List<PlayRecord> dataList = new ArrayList<>();

    @Override
    public ActivityPlayRecordBinding initBinding() {
        return ActivityPlayRecordBinding.inflate(getLayoutInflater());
    }

    @Override
    public CourseViewModel initVM() {
        return new ViewModelProvider(this).get(CourseViewModel.class);
    }

    @Override
    public void initData() {
        setTitle("播放记录");
        recyclerView = binding.recyclerView;
        adapter = new PlayRecordAdapter(dataList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnMenuClickListener((position) -> {
            //跳转到课程播放
            PlayRecord item = dataList.get(position);
            // Only the course id is set on the CourseVO; the buyed flag is left at its default
            // here.
            CourseVO vo = new CourseVO();
            vo.setId(item.getCourseId());
            Intent intent = new Intent(this, CoursePlayActivity.class);
            intent.putExtra("item", vo);
            startActivity(intent);
            finish();
         });
        mVM.getDataPlayRecord().observe(this, datum -> {
            onSuccessPlayRecord(datum);
        });
        mVM.playAppList();
    }

    private void onSuccessPlayRecord(List<PlayRecord> datum) {
        // A null or empty result leaves the list unchanged; otherwise rows are appended, so a
        // second delivery adds to the rows already shown.
        if (datum != null && datum.size() > 0) {
            dataList.addAll(datum);
            adapter.notifyDataSetChanged();
        }
    }
}
