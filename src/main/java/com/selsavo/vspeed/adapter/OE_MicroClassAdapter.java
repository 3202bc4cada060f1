/*
 * Binds a list of video URLs to a RecyclerView, one MyJzvdStd player per row. Each bind sets up
 * the player with the row's URL and a title made of a fixed prefix plus the position, installs a
 * state listener, then starts playback at once.
 */
package com.selsavo.vspeed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavo.vspeed.R;
import com.selsavo.vspeed.view.MyJzvdStd;

import java.util.List;

public class OE_MicroClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the caller's list itself; getItemCount reads its size, so it must be non-null.
     */
    private List<String> dataList;
    private Context context;
    private OnMenuClickListener onMenuClickListener;

    public OE_MicroClassAdapter(List<String> list,Context context){
        this.dataList = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.oe_microclass_list_item, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            RecyclerViewHolder item = (RecyclerViewHolder) holder;
            // The URL is taken as is from dataList; position 3, for example, gets the prefix
            // followed by "3".
            item.jzvdStd.setUp(dataList.get(position),"测试视频"+position);
            // All four callbacks are empty, so playing, pause, preparing and completion events are
            // ignored here.
            item.jzvdStd.setStateListener(new MyJzvdStd.StateListener() {
                @Override
                public void playingStateListener() {

                }

                @Override
                public void pauseStateListener() {

                }

                @Override
                public void preparingListener() {

                }

                @Override
                public void autoCompleteListener() {
                }
            });
            // startVideo runs on every bind, so each row that is bound begins playing.
            item.jzvdStd.startVideo();

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private MyJzvdStd jzvdStd;

        RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            jzvdStd = itemView.findViewById(R.id.jzvdStd);
        }
    }

    public interface OnMenuClickListener{
        void OnItemClick(int position);
    }

    public void setOnMenuClickListener(OE_MicroClassAdapter.OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }
}
