/*
 * Shows NewsTestBean items in a RecyclerView, one row per item with a date, title, optional image
 * and optional subtitle. Each bind reads the item by position and hides the image or subtitle view
 * when its string is empty. It loads the image through Glide from OE_BASE_URL plus the item's
 * image path. Tapping a row sends its bound position to OnMenuClickListener, which must be set
 * first.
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
import com.selsavo.vspeed.bean.NewsTestBean;
import com.selsavo.vspeed.utils.RequestUrlUtils;

import java.util.List;

public class OE_NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference; this adapter has no method that replaces it.
     */
    private List<NewsTestBean> dataList;
    private Context context;
    private OnMenuClickListener onMenuClickListener;

    public OE_NewsAdapter(List<NewsTestBean> list, Context context){
        this.dataList = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.oe_news_list_item, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecyclerViewHolder item = (RecyclerViewHolder) holder;
        item.tv_studyTime.setText(dataList.get(position).getDate());
        item.tv_title.setText(dataList.get(position).getContentTitle());
        // getNewsImage must be non-null. Both branches set visibility because a reused holder may
        // still carry the previous item's hidden or shown state.
        if(dataList.get(position).getNewsImage().isEmpty()){
            item.videoImage.setVisibility(View.GONE);
        }else{
            item.videoImage.setVisibility(View.VISIBLE);
        }
        // The fail image shows while loading and on error; the load below runs even when the image
        // view was hidden.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.load_fail_big)
                .error(R.drawable.load_fail_big);
        Glide.with(context).load(RequestUrlUtils.OE_BASE_URL + dataList.get(position).getNewsImage()).apply(options).into(item.videoImage);
        // Hides the subtitle line when getContentTitleChild is empty; this must also be non-null,
        // and both branches reset state on a reused holder.
        if(dataList.get(position).getContentTitleChild().isEmpty()){
            item.tv_titleChild.setVisibility(View.GONE);
        }else{
            item.tv_titleChild.setVisibility(View.VISIBLE);
        }
        item.tv_titleChild.setText(dataList.get(position).getContentTitleChild());

        // Sends the position the row had when it was bound; a null listener throws
        // NullPointerException on tap.
        item.mLinearLayout.setOnClickListener(new View.OnClickListener() {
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
     * onBindViewHolder writes only the date, title, image, subtitle and row click, so the other
     * views keep whatever the layout defines.
     */
    private class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_courseNo;

        private TextView tv_title;

        private TextView tv_videoNum;

        private TextView tv_videoNO;

        private TextView tv_playProgress;

        private TextView tv_studyTime;

        private ImageView videoImage;

        private TextView tv_titleChild;

        private LinearLayout mLinearLayout;

        RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_courseNo = itemView.findViewById(R.id.tv_courseNo);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_videoNum= itemView.findViewById(R.id.tv_videoNum);
            tv_videoNO= itemView.findViewById(R.id.tv_videoNO);
            tv_playProgress = itemView.findViewById(R.id.tv_playProgress);
            tv_studyTime = itemView.findViewById(R.id.tv_studyTime);
            videoImage = itemView.findViewById(R.id.videoImage);
            tv_titleChild = itemView.findViewById(R.id.tv_titleChild);
            mLinearLayout = itemView.findViewById(R.id.mLinearLayout);
        }
    }

    public interface OnMenuClickListener{
        void OnItemClick(int position);
    }

    public void setOnMenuClickListener(OE_NewsAdapter.OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }
}
