/*
 * Renders yearly StudyStat entries as item_study_hour_manage rows with a project title, a training
 * period ending December 31 of that year, and the study hours. Each row has two buttons that
 * report different events, with the clicked view and the row position, to one listener set through
 * setOnMenuClickListener. getItemCount and onBindViewHolder read the list given to the constructor
 * directly.
 */
package com.selsavo.vspeed.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavo.vspeed.R;
import com.selsavo.vspeed.entity.StudyStat;
import com.selsavo.vspeed.utils.DateUtil;

import java.util.List;

public class StudyHourManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both button handlers call it directly, so it must be set before the rows can be tapped.
     */
    private OnMenuClickListener onMenuClickListener;
    /**
     * The caller's list, held by reference; the adapter needs a notify call after it changes.
     */
    private List<StudyStat> dataList;

    public StudyHourManageAdapter(List<StudyStat> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_hour_manage, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
        StudyStat data = dataList.get(position);
        // The title is the year followed by a fixed "professional technical personnel continuing
        // education" phrase.
        viewHolder.tv_projectName.setText(data.getYear() + "年专业技术人员继续教育");
        // The period starts at the formatted start time and always ends on December 31 of
        // getYear(), so a period that starts in an earlier year still ends in getYear().
        viewHolder.tv_qualifiedDate.setText("培训周期:" + DateUtil.DateToString(data.getStarttime(), "yyyy.MM.dd")
                + "-" + data.getYear() + ".12.31");
        // The study hours are appended to the "study hours" label as they come from the entity.
        viewHolder.tv_schoolManagementNum.setText("学时数:" + data.getStudyhours());
        // The tv_downLand button reports through OnItemClick, passing the clicked button and the
        // position captured at bind time.
        viewHolder.tv_downLand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuClickListener.OnItemClick(v, position);
            }
        });
        // The tv_look button reports through OnCheckClick instead, so the listener can tell the
        // two actions apart.
        viewHolder.tv_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuClickListener.OnCheckClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Finds the five text views and two buttons once per inflated row.
     */
    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_projectName, schoolManagementNo, tv_qualifiedDate, tv_studyForm, tv_schoolManagementNum;
        private Button tv_downLand;
        private Button tv_look;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            this.tv_projectName = itemView.findViewById(R.id.tv_projectName);
            this.schoolManagementNo = itemView.findViewById(R.id.schoolManagementNo);
            this.tv_qualifiedDate = itemView.findViewById(R.id.tv_qualifiedDate);
            this.tv_studyForm = itemView.findViewById(R.id.tv_studyForm);
            this.tv_schoolManagementNum = itemView.findViewById(R.id.tv_schoolManagementNum);
            this.tv_downLand = itemView.findViewById(R.id.tv_downLand);
            this.tv_look = itemView.findViewById(R.id.tv_look);
        }
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    public interface OnMenuClickListener {
        void OnItemClick(View view, int position);

        /**
         * Fired by the tv_look button, with the same view and position arguments as OnItemClick.
         */
        void OnCheckClick(View view, int position);
    }
}
