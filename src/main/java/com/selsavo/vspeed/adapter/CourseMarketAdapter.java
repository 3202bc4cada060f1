/*
 * Binds a list of Course objects to RecyclerView cards. Each card shows the title, the teacher
 * name with an optional bracketed job title, study hours, price and a cover image loaded by Glide.
 * The two price colors are resolved once in the constructor and chosen per row from the course's
 * bought flag. updateData swaps in a new list and redraws everything. Card clicks report the bound
 * position to the listener given to setOnMenuClickListener, which has to be set before any card is
 * tapped.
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

public class CourseMarketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private List<Course> dataList;
    private Context  context;
    private OnMenuClickListener onMenuClickListener;

    /**
     * Resolved once from R.color.red and R.color.card_color, so binding never looks colors up per
     * row. colorBuy is used for unbought prices and colorBuyed for bought ones.
     */
    private int colorBuy ;
    private int colorBuyed ;

    public CourseMarketAdapter(List<Course> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
        inflater = LayoutInflater.from(context);
        colorBuy = ContextCompat.getColor(context, R.color.red);
        colorBuyed = ContextCompat.getColor(context, R.color.card_color);
    }
    /**
     * Keeps the new list reference instead of copying it, then redraws every row.
     */
    public void updateData(List<Course> dataList){
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         // viewType is not used here. Every card is inflated from the same layout, attached to the
         // parent's layout params.
         return new RecyclerViewHolderMenu(inflater.inflate(R.layout.item_course_market,parent,false));
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The list is read at bind time, so it must not change without a matching notify call.
        Course entity = dataList.get(position);
         ((RecyclerViewHolderMenu)holder).tv_title.setText(entity.getCourseName());
         String title = entity.getJobTitle();
         // A non-empty job title is prefixed in brackets: title X and name Y give "[X]Y". A null
         // or empty title shows the name alone.
         if(title!=null && title.length()>0){
             ((RecyclerViewHolderMenu)holder).tv_name.setText("["+title+"]"+entity.getRealName());
         }else{
             ((RecyclerViewHolderMenu)holder).tv_name.setText(entity.getRealName());
         }

        ((RecyclerViewHolderMenu)holder).tv_period.setText(entity.getStudyHours()+"");
        // The same fallback drawable is shown while the cover loads and if loading fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.load_fail_big)
                 .error(R.drawable.load_fail_big);
        options.centerInside();
        // The cover path is appended to Constants.RES_BASE to form the address Glide loads.
        Glide.with(context).load(Constants.RES_BASE+entity.getCoverPage()).apply(options).into(((RecyclerViewHolderMenu)holder).videoImage);
        ((RecyclerViewHolderMenu)holder).tv_price.setText("¥"+entity.getPrice());
        // The flag is boxed, and null counts as not bought. Only an explicit true shows the bought
        // badge and the muted price color.
        Boolean  bought = entity.getBuyed();
        if(bought!=null && bought){
            ((RecyclerViewHolderMenu)holder).tv_buyed.setVisibility(View.VISIBLE);
            ((RecyclerViewHolderMenu)holder).tv_price.setTextColor(colorBuyed);
        }else{
            ((RecyclerViewHolderMenu)holder).tv_buyed.setVisibility(View.GONE);
            ((RecyclerViewHolderMenu)holder).tv_price.setTextColor(colorBuy);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this card was bound.
                onMenuClickListener.OnItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }
    public interface OnMenuClickListener{
          void OnItemClick(int position);
    }

    /**
     * Returning the position gives each row its own view type. A holder is therefore reused only
     * for the same position, and onCreateViewHolder ignores the type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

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
