/*
 * Turns PlayRecord entries into item_play_record rows showing course name, study progress, study
 * date and a cover image loaded by Glide. onBindViewHolder and getItemCount read the constructor's
 * list directly, so the caller notifies the adapter after changing it. Row taps go to the listener
 * set through setOnMenuClickListener as the position captured when the row was bound.
 */
package com.selsavo.vspeed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selsavo.vspeed.R;
import com.selsavo.vspeed.base.Constants;
import com.selsavo.vspeed.entity.PlayRecord;
import com.selsavo.vspeed.utils.DateUtil;

import java.util.List;

public class PlayRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Called straight from each row's click handler, so it must be set before the list can be
     * tapped.
     */
    private OnMenuClickListener onMenuClickListener;
    /**
     * Scope used for the Glide cover requests.
     */
    private Context context;
    /**
     * Held by reference, so the adapter shows the caller's list as of the last notify call.
     */
    private List<PlayRecord> dataList;

    public PlayRecordAdapter(List<PlayRecord> dataList,Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_play_record, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
        PlayRecord record = dataList.get(position);
        // The course name fills the view looked up as tv_courseNo.
        viewHolder.tv_courseNo.setText(record.getCourseName());
        // The record's duration is passed to DateUtil.convertTime and shown after the "study
        // progress" label.
        viewHolder.tv_playProgress.setText("学习进度: "+ DateUtil.convertTime(record.getDuration()));
        // The start time, formatted as yyyy-MM-dd, is shown after the "study time" label.
        viewHolder.tv_studyTime.setText("学习时间: "+ DateUtil.DateToString(record.getStartTime(),"yyyy-MM-dd"));
        // This load sets no placeholder or error image, unlike the other list adapters, so the
        // ImageView keeps whatever Glide shows for a pending or failed request.
        Glide.with(context)
                .load(Constants.RES_BASE+record.getCoverPage())
                .into(viewHolder.videoImage);

        // The tap reports the position as it was when this row was bound.
        viewHolder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMenuClickListener.OnItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Resolves the child views once per inflated row; the field tvTotalDuration is bound to the
     * tv_total_duration id.
     */
    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_courseNo, tv_title, tv_videoNum, tvTotalDuration,tv_playProgress,tv_studyTime;
        private ImageView videoImage;
        private LinearLayout mLinearLayout;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            this.tv_courseNo = itemView.findViewById(R.id.tv_courseNo);
            this.tv_title = itemView.findViewById(R.id.tv_title);
            this.tv_videoNum = itemView.findViewById(R.id.tv_videoNum);
            this.tvTotalDuration = itemView.findViewById(R.id.tv_total_duration);
            this.tv_playProgress = itemView.findViewById(R.id.tv_playProgress);
            this.tv_studyTime = itemView.findViewById(R.id.tv_studyTime);
            this.videoImage = itemView.findViewById(R.id.videoImage);
            this.mLinearLayout = itemView.findViewById(R.id.mLinearLayout);
        }
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    public interface OnMenuClickListener {
        /**
         * Receives the position of the tapped row in the adapter's list.
         */
        void OnItemClick(int position);
    }
}
