/*
 * Shows LecturerInfo entries as item_team rows with only a photo, loaded by Glide from the
 * lecturer's photo path or replaced by a default icon. A tap passes the lecturer object itself,
 * not its position, to the listener set through setOnMClickListener. getItemViewType returns the
 * position, so every row has its own view type.
 */
package com.selsavo.vspeed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selsavo.vspeed.R;
import com.selsavo.vspeed.base.Constants;
import com.selsavo.vspeed.entity.LecturerInfo;

import java.util.List;

public class TeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The caller's list, held by reference and read live by getItemCount and onBindViewHolder.
     */
    private List<LecturerInfo> data;
    private Context context;
    /**
     * Created once from the constructor's context and used for every row inflation.
     */
    private LayoutInflater inflater;
    private OnMClickListener onMClickListener;

    public TeamAdapter(List<LecturerInfo> data, Context context) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Each call inflates a new row from the shared inflater, since every position has its own
        // view type.
        return new ViewHolder(inflater.inflate(R.layout.item_team, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final LecturerInfo entity = data.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // A null or empty photo path skips the network load and shows the default icon directly.
        String url = entity.getPhoto();
        if (url != null && !"".equals(url)) {
            // The icon_user drawable is both placeholder and error image, so a failed load still
            // shows the default avatar.
            Glide.with(context).load(Constants.RES_BASE+url)
                    .placeholder(R.drawable.icon_user)
                    .error(R.drawable.icon_user)
                    .into(viewHolder.ivUser);
        } else {
            viewHolder.ivUser.setImageResource(R.drawable.icon_user);
        }

        // The entity is captured at bind time, so the tap delivers that lecturer even if the list
        // changes before the row is rebound.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMClickListener.OnItemClick(entity);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the single avatar view, looked up once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivUser;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivUser = itemView.findViewById(R.id.iv_user);
        }
    }

    /**
     * Must be called before rows are tapped, because the click handler calls the listener
     * directly.
     */
    public void setOnMClickListener(OnMClickListener listener){
        this.onMClickListener = listener;
    }

    /**
     * Using the position as the view type means a holder is only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public interface OnMClickListener {
        /**
         * Receives the tapped lecturer's entity from the adapter's list.
         */
        void OnItemClick(LecturerInfo lecturer);
    }
}
