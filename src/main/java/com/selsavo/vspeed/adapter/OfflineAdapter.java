/*
 * Shows TrainClassVO entries as rows of the item_offline layout, each with its shelve date,
 * training name and a Glide-loaded cover, while the sub-title view is hidden. The list passed to
 * the constructor is read directly by getItemCount and onBindViewHolder, so the caller must notify
 * the adapter after changing it. Each row tap hands its bound position to the listener set through
 * setOnMenuClickListener.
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
import com.bumptech.glide.request.RequestOptions;
import com.selsavo.vspeed.R;
import com.selsavo.vspeed.base.Constants;
import com.selsavo.vspeed.entity.TrainClassVO;
import com.selsavo.vspeed.utils.DateUtil;

import java.util.List;

public class OfflineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Called directly by every row's click handler, so it must be set before the list can be
     * tapped.
     */
    private OnMenuClickListener onMenuClickListener;
    /**
     * Scope for the Glide image requests started in onBindViewHolder.
     */
    private Context context;
    /**
     * Kept by reference, not copied; the adapter always reflects the caller's list as of the last
     * notify.
     */
    private List<TrainClassVO> dataList;

    public OfflineAdapter(List<TrainClassVO> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offline, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
        TrainClassVO data = dataList.get(position);
        // The shelve time is shown as a date only, in yyyy-MM-dd form.
        viewHolder.tv_studyTime.setText(DateUtil.DateToString(data.getShelveTime(), "yyyy-MM-dd"));
        viewHolder.tv_title.setText(data.getTrainName());
        // GONE removes the sub-title from layout entirely, so the row closes up around the title;
        // it is set on every bind, so a reused row stays hidden.
        viewHolder.tv_titleChild.setVisibility(View.GONE);
        // One drawable is used both while loading and on failure, so a reused row never briefly
        // shows an earlier cover.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.load_fail_big)
                .error(R.drawable.load_fail_big);
        // The cover path is joined onto Constants.RES_BASE to form the load address.
        Glide.with(context)
                .load(Constants.RES_BASE+data.getCoverPage()).apply(options)
                .into(viewHolder.videoImage);
        // The final position is captured at bind time and reported on tap until the row is
        // rebound.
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
     * Resolves the child views once per inflated row so that binding only assigns text, images and
     * listeners.
     */
    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_courseNo, tv_title, tv_videoNum, tv_videoNO,tv_playProgress,tv_studyTime,tv_titleChild;
        private ImageView videoImage;
        private LinearLayout mLinearLayout;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            this.tv_courseNo = itemView.findViewById(R.id.tv_courseNo);
            this.tv_title = itemView.findViewById(R.id.tv_title);
            this.tv_videoNum = itemView.findViewById(R.id.tv_videoNum);
            this.tv_videoNO = itemView.findViewById(R.id.tv_videoNO);
            this.tv_playProgress = itemView.findViewById(R.id.tv_playProgress);
            this.tv_studyTime = itemView.findViewById(R.id.tv_studyTime);
            this.videoImage = itemView.findViewById(R.id.videoImage);
            this.tv_titleChild=itemView.findViewById(R.id.tv_titleChild);
            this.mLinearLayout = itemView.findViewById(R.id.mLinearLayout);
        }
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    public interface OnMenuClickListener {
        /**
         * Receives the position of the tapped row within the adapter's list.
         */
        void OnItemClick(int position);
    }
}
