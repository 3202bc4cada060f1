/*
 * Adapts a list of VideoItem entries to item_course_detail rows for an AdapterView, reusing
 * recycled rows through a tagged ViewHolder. A single isBuy flag decides whether the play area is
 * shown at all. When it is shown, the first row displays the tv_play text and the others display
 * the play icon. updateBuy only stores the flag, and a click on a row's container is forwarded
 * with its position to an optional ItemClick.
 */
package com.selsavo.vspeed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsavo.vspeed.R;
import com.selsavo.vspeed.entity.VideoItem;

import java.util.List;

public class CourseDetailAdapter extends BaseAdapter {
    private Context context;
    private List<VideoItem> dataList;
    /**
     * False unless the three-argument constructor or updateBuy sets it.
     */
    private boolean isBuy = false;
    private ItemClick itemClick;

    public interface ItemClick{
        void itemClickListener(int position);
    }

    public CourseDetailAdapter(Context context, List<VideoItem> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public CourseDetailAdapter(Context context, List<VideoItem> dataList, boolean isBuy) {
        this.context = context;
        this.dataList = dataList;
        this.isBuy = isBuy;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids don't stay with an item when the list changes.
        return position;
    }

    /**
     * No redraw happens here. The caller must notify the adapter for visible rows to change.
     */
    public void updateBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        VideoItem entity = dataList.get(position);

        // Views are looked up only when a row is newly inflated. A recycled row brings its holder
        // back through the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_detail, null);
            viewHolder.rl_course = convertView.findViewById(R.id.rl_course);
            viewHolder.fl_play = convertView.findViewById(R.id.fl_play);
            viewHolder.tv_title = convertView.findViewById(R.id.tv_title);
            viewHolder.tv_play = convertView.findViewById(R.id.tv_play);
            viewHolder.iv_play = convertView.findViewById(R.id.iv_play);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The name is shown as stored, without trimming.
        viewHolder.tv_title.setText(entity.getVideoName());
        // Not bought: the play frame is visible, and inside it position 0 gets the text while
        // every other row gets the icon.
        if(!isBuy){
            viewHolder.fl_play.setVisibility(View.VISIBLE);
            if (position == 0) {
                viewHolder.tv_play.setVisibility(View.VISIBLE);
                viewHolder.iv_play.setVisibility(View.GONE);
            } else {
                viewHolder.tv_play.setVisibility(View.GONE);
                viewHolder.iv_play.setVisibility(View.VISIBLE);
            }
        }else{
            // Bought: the whole frame is hidden, so the tv_play and iv_play visibility left over
            // from a recycled row is not seen.
            viewHolder.fl_play.setVisibility(View.GONE);
        }

        // Rebound on each getView so the click reports this row's current position. Nothing
        // happens if no listener is set.
        viewHolder.rl_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClick!=null){
                    itemClick.itemClickListener(position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        private RelativeLayout rl_course;
        private FrameLayout fl_play;
        private TextView tv_title;
        private TextView tv_play;
        private ImageView iv_play;
    }

    public void setOnItemClickListener(ItemClick clickListener){
        this.itemClick = clickListener;
    }
}
