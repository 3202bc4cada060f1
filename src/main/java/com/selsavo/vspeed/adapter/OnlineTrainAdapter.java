/*
 * Lists OnlineTrain entries as rows reusing the item_offline layout, each with its shelve date,
 * training name and a Glide-loaded cover, and with the sub-title view hidden. getItemCount and
 * onBindViewHolder read the constructor's list directly, so changes to it show only after the
 * caller notifies the adapter. A row tap passes its bound position to the listener registered
 * through setOnMenuClickListener.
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
import com.selsavo.vspeed.entity.OnlineTrain;
import com.selsavo.vspeed.utils.DateUtil;

import java.util.List;

public class OnlineTrainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Invoked directly from each row's click handler with the tapped position, so it must be set
     * before the list is shown.
     */
    private OnMenuClickListener onMenuClickListener;
    /**
     * Scope for the Glide requests that load the covers.
     */
    private Context context;
    /**
     * Shared with the caller by reference; the adapter reads its current size and items on each
     * layout pass.
     */
    private List<OnlineTrain> dataList;

    public OnlineTrainAdapter(List<OnlineTrain> dataList,Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the same row layout that the offline list uses, so both lists look alike.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offline, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
        OnlineTrain data = dataList.get(position);
        // The shelve time is formatted as yyyy-MM-dd, dropping the time of day.
        viewHolder.tv_studyTime.setText(DateUtil.DateToString(data.getShelveTime(), "yyyy-MM-dd"));
        viewHolder.tv_title.setText(data.getTrainName());
        // GONE frees the sub-title's space in the row; because it is set on every bind, a recycled
        // row stays hidden too.
        viewHolder.tv_titleChild.setVisibility(View.GONE);
        // The same drawable stands in during loading and after a failed load, so a reused row
        // shows it instead of a stale cover.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.load_fail_big)
                .error(R.drawable.load_fail_big);
        // The entity's cover path is appended to Constants.RES_BASE to form the image address.
        Glide.with(context)
                .load(Constants.RES_BASE+data.getCoverPage()).apply(options)
                .into(viewHolder.videoImage);
        // The position captured at bind time is the one reported on tap, until the row is rebound.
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
     * Finds each child view once per inflated row so later binds only set their contents.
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
         * Gets the position of the tapped row in the adapter's list.
         */
        void OnItemClick(int position);
    }
}
