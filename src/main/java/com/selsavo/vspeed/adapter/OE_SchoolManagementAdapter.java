/*
 * Lists training-hour records in a RecyclerView. Each row has a project name, a record number, a
 * training period, a study form and an hour count. Each row carries two buttons that forward to
 * one listener: the download button calls OnItemClick and the view button calls OnCheckClick, each
 * with the button view and the row position. The caller's list is read on every bind and must be
 * kept in step with notify calls.
 */
package com.selsavo.vspeed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavo.vspeed.R;
import com.selsavo.vspeed.bean.OE_SchoolManagementBean;

import java.util.List;

public class OE_SchoolManagementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<OE_SchoolManagementBean> dataList;
    /**
     * Shared by both buttons of every row. It must be set before either button is pressed, because
     * the handlers do not check for null.
     */
    private OE_SchoolManagementAdapter.OnMenuClickListener onMenuClickListener;

    public OE_SchoolManagementAdapter(List<OE_SchoolManagementBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item layout is loaded once per created holder. Recycled holders only get new text
        // and listeners.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.oe_school_managemetn_list_item, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;

        viewHolder.tv_projectName.setText(dataList.get(position).getProjectName());
        // Label text is prepended to each value. For example, number "A01" becomes "学时编号:A01".
        viewHolder.schoolManagementNo.setText("学时编号:" + dataList.get(position).getSchoolManagementNo());
        viewHolder.tv_qualifiedDate.setText("培训周期:" + dataList.get(position).getQualifiedDate());
        viewHolder.tv_studyForm.setText("学习形式:" + dataList.get(position).getStudyForm());
        // The hour count gets "h" appended after the value. For example, 32 displays as "学时数:32h".
        viewHolder.tv_schoolManagementNum.setText("学时数:" + dataList.get(position).getSchoolManagementNum() + "h");

        // The download button calls OnItemClick, not a dedicated download callback. Implementers
        // must handle download there.
        viewHolder.tv_downLand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuClickListener.OnItemClick(v, position);
            }
        });
        // The view button calls OnCheckClick. Both buttons pass their own view, so one handler can
        // tell them apart by view as well as by method.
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
     * Caches the five text views and two buttons so binding does no view lookup.
     */
    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_projectName;
        private TextView schoolManagementNo;
        private TextView tv_qualifiedDate;
        private TextView tv_studyForm;
        private TextView tv_schoolManagementNum;
        private Button tv_downLand;
        private Button tv_look;

        RecyclerViewHolder(View view) {
            super(view);
            tv_projectName = view.findViewById(R.id.tv_projectName);
            schoolManagementNo = view.findViewById(R.id.schoolManagementNo);
            tv_qualifiedDate = view.findViewById(R.id.tv_qualifiedDate);
            tv_studyForm = view.findViewById(R.id.tv_studyForm);
            tv_schoolManagementNum = view.findViewById(R.id.tv_schoolManagementNum);
            tv_downLand = view.findViewById(R.id.tv_downLand);
            tv_look = view.findViewById(R.id.tv_look);
        }
    }

    /*事件点击接口*/
    public interface OnMenuClickListener {
        /**
         * Called from the row's view button (tv_look).
         */
        void OnCheckClick(View view, int position);

        /**
         * Called from the row's download button (tv_downLand).
         */
        void OnItemClick(View view, int position);
    }

    public void setOnMenuClickListener(OE_SchoolManagementAdapter.OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }
}
