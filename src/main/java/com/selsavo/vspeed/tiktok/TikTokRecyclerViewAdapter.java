/*
 * Binds a list of video URLs to full-page rows, one player per row. The list is stored, not
 * copied, so a caller that changes it must notify this adapter itself.
 */
package com.selsavo.vspeed.tiktok;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavo.vspeed.R;

import java.util.List;

/**
 * One full-page video a row (item_tiktok); MicroClassFragment starts the one on screen.
 */
public class TikTokRecyclerViewAdapter extends RecyclerView.Adapter<TikTokRecyclerViewAdapter.MyViewHolder> {
    private final Context context;
    private final List<String> urls;

    public TikTokRecyclerViewAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tiktok, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The title is 1-based: position 0 shows 第1个视频. setUp only prepares the player; nothing in
        // this adapter starts playback.
        holder.jzvdStd.setUp(urls.get(position), "第" + (position + 1) + "个视频");
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        final JzvdStdTikTok jzvdStd;

        MyViewHolder(View itemView) {
            super(itemView);
            // Relies on item_tiktok holding a JzvdStdTikTok with id videoplayer; otherwise the
            // assignment cast or the later setUp fails.
            jzvdStd = itemView.findViewById(R.id.videoplayer);
        }
    }
}
