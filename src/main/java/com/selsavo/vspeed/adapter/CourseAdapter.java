/*
 * Backs an AdapterView list of VideoItem rows. It inflates item_course only when no recycled row
 * is offered, and caches the row's child views in a ViewHolder stored as the view's tag. Two
 * flags, buy and finish, pick one of three display modes in getView. updateBuy and updateFinish
 * only store the new value, so the caller has to trigger a refresh. Each row click goes to a
 * single optional ItemClick callback, together with the row position.
 */
package com.selsavo.vspeed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsavo.vspeed.R;
import com.selsavo.vspeed.entity.VideoItem;

import java.util.List;

public class CourseAdapter extends BaseAdapter {
    private Context context;
    private List<VideoItem> dataList;
    /**
     * False when the two-argument constructor is used. Together with finish, it selects how
     * getView draws every row.
     */
    private boolean buy = false;
    private boolean finish = false;
    private ItemClick itemClick;

    public interface ItemClick{
        void itemClickListener(int position);
    }

    public CourseAdapter(Context context, List<VideoItem> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public CourseAdapter(Context context, List<VideoItem> dataList, boolean buy, boolean finish) {
        this.context = context;
        this.dataList = dataList;
        this.buy = buy;
        this.finish = finish;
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
        // The position doubles as the id, so an id follows the slot, not the VideoItem, when the
        // list changes.
        return position;
    }

    /**
     * Only stores the flag. Rows already on screen keep their old look until the adapter is
     * notified of a change.
     */
    public void updateBuy(boolean buy) {
        this.buy = buy;
    }

    public void updateFinish(boolean finish) {
        this.finish = finish;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        VideoItem entity = dataList.get(position);

        // A null convertView means there is no recycled row, so a new one is inflated and its
        // views are looked up once. Otherwise the tagged holder is reused, which is why the
        // branches below set visibility explicitly on each bind.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course, null);
            viewHolder.rl_course = convertView.findViewById(R.id.rl_course);
            viewHolder.tv_title = convertView.findViewById(R.id.tv_title);
            viewHolder.tv_play = convertView.findViewById(R.id.tv_play);
            viewHolder.tv_status = convertView.findViewById(R.id.tv_status);
            viewHolder.iv_play = convertView.findViewById(R.id.iv_play);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The name must be non-null, since it is trimmed before display.
        viewHolder.tv_title.setText(entity.getVideoName().trim());
        // Not bought: only position 0 shows the tv_play text, and every later row shows the play
        // icon instead.
        if (!buy) {
            if (position == 0) {
                viewHolder.tv_play.setVisibility(View.VISIBLE);
                viewHolder.iv_play.setVisibility(View.GONE);
            } else {
                viewHolder.tv_play.setVisibility(View.GONE);
                viewHolder.iv_play.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.tv_play.setVisibility(View.GONE);
            // Bought and finished: the status label is hidden, and the play icon is shown with the
            // play drawable.
            if (finish) {
                viewHolder.tv_status.setVisibility(View.GONE);
                viewHolder.iv_play.setVisibility(View.VISIBLE);
                viewHolder.iv_play.setImageResource(R.drawable.play);
            } else {
                // Bought but not finished: the icon is hidden, and status 0, 1 or 2 picks one of
                // three labels. Any other status leaves the label text unchanged.
                viewHolder.tv_status.setVisibility(View.VISIBLE);
                viewHolder.iv_play.setVisibility(View.GONE);
                switch (entity.getStatus()) {
                    case 0:
                        viewHolder.tv_status.setText("待播");
                        break;
                    case 1:
                        viewHolder.tv_status.setText("已播");
                        break;
                    case 2:
                        viewHolder.tv_status.setText("在播");
                        break;
                }
            }
        }
        // A fresh listener is attached on every bind so that the captured position matches the row
        // now shown. Clicks are dropped while no ItemClick is registered.
        viewHolder.rl_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClick != null){
                    itemClick.itemClickListener(position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        private RelativeLayout rl_course;
        private TextView tv_title;
        private TextView tv_play;
        private TextView tv_status;
        private ImageView iv_play;
    }

    public void setOnItemClickListener(ItemClick clickListener) {
        this.itemClick = clickListener;
    }
}
