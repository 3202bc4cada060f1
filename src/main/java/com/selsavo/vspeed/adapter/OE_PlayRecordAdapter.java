/*
 * Shows a user's course play history as tappable rows in a RecyclerView. Each row shows course
 * text, video count, video index, play progress, study time and a cover image loaded through
 * Glide. Tapping a row's LinearLayout reports the row index to the listener set through
 * setOnMenuClickListener. The list passed in is read directly on every bind, and the Context
 * passed in is used for image loading.
 */
package com.selsavo.vspeed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selsavo.vspeed.R;
import com.selsavo.vspeed.bean.OE_PlayRecordBean;
import com.selsavo.vspeed.utils.RequestUrlUtils;

import java.util.List;

public class OE_PlayRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<OE_PlayRecordBean> dataList;
    /**
     * Must be set before any row is tapped. The click handler calls it with no null check.
     */
    private OnMenuClickListener onMenuClickListener;
    /**
     * Kept for Glide, so image requests follow this context's lifecycle.
     */
    private Context context;

    public OE_PlayRecordAdapter(List<OE_PlayRecordBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.oe_play_record_list_item, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;

        // Course number and name are joined with no separator. For example, number "3" and name
        // "Java" display as "3Java". The title row below shows the name alone.
        viewHolder.tv_courseNo.setText(dataList.get(position).getCourseNo() + dataList.get(position).getCourseName());
        viewHolder.tv_title.setText(dataList.get(position).getCourseName());
        viewHolder.tv_videoNum.setText("视频数量:" + dataList.get(position).getVideoNum());
        viewHolder.tv_videoNO.setText("视频序号:" + dataList.get(position).getVideoNo());
        viewHolder.tv_playProgress.setText("播放进度:" + dataList.get(position).getPlayProgress());
        viewHolder.tv_studyTime.setText("学习时间:" + dataList.get(position).getStudyTime());

        // The bean holds a relative cover path. It is appended to OE_BASE_URL to form the full
        // address Glide loads.
        Glide.with(context).load(RequestUrlUtils.OE_BASE_URL + dataList.get(position).getCourseCover()).into(viewHolder.videoImage);

        // A new listener is attached on every bind. It captures this bind's position, so a
        // recycled row always reports the index it currently shows.
        viewHolder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuClickListener.OnItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holds the row's six text views, cover image and clickable container, looked up once per
     * created row.
     */
    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_courseNo;
        private TextView tv_title;
        private TextView tv_videoNum;
        private TextView tv_videoNO;
        private TextView tv_playProgress;
        private TextView tv_studyTime;
        private ImageView videoImage;
        private LinearLayout mLinearLayout;

        RecyclerViewHolder(View view) {
            super(view);
            tv_courseNo = view.findViewById(R.id.tv_courseNo);
            tv_title = view.findViewById(R.id.tv_title);
            tv_videoNum = view.findViewById(R.id.tv_videoNum);
            tv_videoNO = view.findViewById(R.id.tv_videoNO);
            tv_playProgress = view.findViewById(R.id.tv_playProgress);
            tv_studyTime = view.findViewById(R.id.tv_studyTime);
            videoImage = view.findViewById(R.id.videoImage);
            mLinearLayout = view.findViewById(R.id.mLinearLayout);
        }
    }

    /*事件点击接口*/
    public interface OnMenuClickListener {
        void OnItemClick(int position);
    }

    /**
     * Replaces any earlier listener. Only one receives clicks.
     */
    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }
}
