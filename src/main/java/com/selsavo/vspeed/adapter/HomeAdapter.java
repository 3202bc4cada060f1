/*
 * Shows a home list of Course cards followed by one footer row, inflated from item_home and
 * item_home_empty. getItemViewType, getItemCount and onBindViewHolder share one rule. Positions
 * below data.size() are courses, and position data.size() is the footer, typed -1. The footer
 * exists only when there is at least one course. A click on a course passes that Course to the
 * OnMClickListener, a click on the footer passes null, and the listener must be set before taps.
 */
package com.selsavo.vspeed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selsavo.vspeed.R;
import com.selsavo.vspeed.base.Constants;
import com.selsavo.vspeed.entity.Course;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * This is the list object the caller passed in. updateData clears and refills it instead of
     * replacing it.
     */
    private List<Course> data;
    private Context context;
    private OnMClickListener onMClickListener;

    private int colorBuy;
    private int colorBuyed;

    public HomeAdapter(List<Course> data, Context context) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
        colorBuy = ContextCompat.getColor(context, R.color.red);
        colorBuyed = ContextCompat.getColor(context, R.color.card_color);
    }

    /**
     * Mutates the shared list, so the constructor's caller sees the new contents too. A full
     * redraw follows.
     */
    public void updateData(List<Course> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    // The position after the last course is the "more" footer, typed as -1
    @Override
    public int getItemViewType(int position) {
        // Course rows use their position as their type. For 3 courses the types are 0, 1 and 2,
        // and the footer at position 3 gets -1.
        return position == data.size() ? -1 : position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the footer type gets the item_home_empty layout. Every course position shares the
        // card layout.
        if (viewType == -1) {
            return new MoreViewHolder(inflater.inflate(R.layout.item_home_empty, parent, false));
        } else {
            return new RecyclerViewHolderMenu(inflater.inflate(R.layout.item_home, parent, false));
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any position at or past data.size() can only be the footer, which has no course data to
        // bind.
        if (position < data.size()) {
            Course entity = data.get(position);
            ((RecyclerViewHolderMenu) holder).tv_title.setText(entity.getCourseName());
            String title = entity.getJobTitle();
            if (title != null && title.length() > 0) {
                ((RecyclerViewHolderMenu) holder).tv_name.setText("[" + title + "]" + entity.getRealName());
            } else {
                ((RecyclerViewHolderMenu) holder).tv_name.setText(entity.getRealName());
            }

            ((RecyclerViewHolderMenu) holder).tv_period.setText(entity.getStudyHours() + "");
            ((RecyclerViewHolderMenu) holder).tv_price.setText("¥" + entity.getPrice());
            // The fallback drawable covers both the loading state and a failed load.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.load_fail_big)
                    .error(R.drawable.load_fail_big);
            options.centerInside();
            // The cover URL is Constants.RES_BASE followed by the course's cover path.
            Glide.with(context).load(Constants.RES_BASE + entity.getCoverPage()).apply(options).into(((RecyclerViewHolderMenu) holder).videoImage);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the Course captured at bind time, not its position.
                    onMClickListener.OnItemClick(entity);
                }
            });
            // A null flag counts as not bought. Only an explicit true shows the badge and switches
            // the price to the muted color.
            Boolean bought = entity.getBuyed();
            if (bought != null && bought) {
                ((RecyclerViewHolderMenu) holder).tv_buyed.setVisibility(View.VISIBLE);
                ((RecyclerViewHolderMenu) holder).tv_price.setTextColor(colorBuyed);
            } else {
                ((RecyclerViewHolderMenu) holder).tv_buyed.setVisibility(View.GONE);
                ((RecyclerViewHolderMenu) holder).tv_price.setTextColor(colorBuy);
            }

        } else {
            // Footer: null tells the listener that the trailing row was tapped, not a course.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMClickListener.OnItemClick(null);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // With 3 courses this returns 4, the extra slot being the footer. With none it returns 0,
        // so an empty list shows no footer either.
        int count = data.size();
        if (count > 0) {
            return count + 1;
        }
        return 0;
    }


    public void setOnMenuClickListener(OnMClickListener onMClickListener) {
        this.onMClickListener = onMClickListener;
    }

    public interface OnMClickListener {
        void OnItemClick(Course course);
    }

    /**
     * Holder for the footer row. It binds no data.
     */
    public class MoreViewHolder extends RecyclerView.ViewHolder {

        public MoreViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Looks up each card's child views once, when the holder is created.
     */
    public class RecyclerViewHolderMenu extends RecyclerView.ViewHolder {
        private final TextView tv_title;
        private final TextView tv_name;
        private final TextView tv_price;
        private final TextView tv_period;
        private final TextView tv_buyed;
        private final ImageView videoImage;

        public RecyclerViewHolderMenu(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_name = view.findViewById(R.id.tv_name);
            tv_price = view.findViewById(R.id.tv_price);
            tv_period = view.findViewById(R.id.tv_period);
            tv_buyed = view.findViewById(R.id.tv_buyed);
            videoImage = view.findViewById(R.id.videoImage);
        }
    }
}
