/*
 * Shows a list of plain strings as tappable title rows in a RecyclerView. A tap reports the row
 * position to an optional listener set through setListener. The caller's list is used as is and
 * its size gives the row count.
 */
package com.selsavo.vspeed.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavo.vspeed.R;

import java.util.List;

public class TrainAdapter extends RecyclerView.Adapter<TrainAdapter.ItemHolder> {
    private List<String> data;
    /**
     * May stay null. Clicks are then ignored because onBindViewHolder checks it first.
     */
    ItemClickListener mListener;

    public TrainAdapter(List<String> data) {
        this.data = data;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_train, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.tvTitle.setText(data.get(position));
        // The lambda captures this bind's position and reads mListener when clicked, so a listener
        // set after binding still receives taps.
        holder.itemView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public ItemHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
        }

    }

    public void setListener(ItemClickListener mListener) {
        this.mListener = mListener;
    }

    public interface ItemClickListener {
        void onClick(int position);
    }
}
