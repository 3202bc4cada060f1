/*
 * Binds a list of LatestNews items into RecyclerView rows built from the item_news layout, showing
 * each item's publish date, title, type name and a cover image loaded by Glide. The list and
 * context come in through the constructor and are read on every bind, so the caller must notify
 * the adapter after changing the list. Row taps are passed on as the bound position to the
 * listener given through setOnMenuClickListener.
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
import com.selsavo.vspeed.entity.LatestNews;
import com.selsavo.vspeed.utils.DateUtil;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Called directly from every row's click handler with the tapped position, so it has to be set
     * before the user can tap a row.
     */
    private OnMenuClickListener onMenuClickListener;
    /**
     * Used as the Glide request scope when loading cover images.
     */
    private Context context;
    /**
     * Holds the caller's list by reference; getItemCount and onBindViewHolder read it live, so
     * items added or removed outside need a notify call to appear.
     */
    private List<LatestNews> dataList;

    public NewsAdapter(List<LatestNews> dataList,Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
        LatestNews data = dataList.get(position);
        // Only the date part of the publish time is shown, formatted as yyyy-MM-dd.
        viewHolder.tv_studyTime.setText(DateUtil.DateToString(data.getPublicTime(), "yyyy-MM-dd"));
        viewHolder.tv_title.setText(data.getTitle());

        // The same drawable serves as placeholder while loading and as the error image when the
        // load fails, so a reused row shows it rather than the previous item's cover.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.load_fail_big)
                .error(R.drawable.load_fail_big);

        // The entity's cover path is appended to Constants.RES_BASE to build the address Glide
        // loads.
        Glide.with(context)
                .load(Constants.RES_BASE + data.getCoverPage()).apply(options)
                .into(viewHolder.videoImage);

        // The type name fills the sub-title line under the title.
        viewHolder.tv_titleChild.setText(data.getTypeName());
        // The position captured here is the one at bind time; a tap reports it until the row is
        // bound again.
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
     * Looks up the row's child views once per inflated row, so binding only sets values instead of
     * searching the view tree each time.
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
         * Receives the position of the tapped row, which indexes the same list the adapter was
         * built with.
         */
        void OnItemClick(int position);
    }
}
