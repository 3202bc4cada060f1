/*
 * Fills a ListView-style AdapterView with the same news rows as OE_NewsAdapter, using
 * BaseAdapter's convertView reuse. The first time a row is built, getView inflates it and caches
 * its views in a ViewHolder stored as the row's tag; on reuse it only rebinds values. upData swaps
 * in a new list reference and asks the view to redraw.
 */
package com.selsavo.vspeed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selsavo.vspeed.R;
import com.selsavo.vspeed.bean.NewsTestBean;
import com.selsavo.vspeed.utils.RequestUrlUtils;

import java.util.List;

public class OE_NewsListAdapter extends BaseAdapter {

    private List<NewsTestBean> dataList;
    private Context context;


    public OE_NewsListAdapter(Context context,List<NewsTestBean> list){
        this.context = context;
        this.dataList = list;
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
        // Ids are positions, so an item's id changes whenever items before it are added or
        // removed.
        return position;
    }

    /**
     * Keeps the new list without copying it, then redraws all rows.
     */
    public void upData(List<NewsTestBean> list){
        this.dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means there is no row to reuse, so one is inflated and its views are
        // stored in the tag; otherwise the tag holds the ViewHolder from that first pass.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.oe_news_list_item, null);
            viewHolder.tv_courseNo = convertView.findViewById(R.id.tv_courseNo);
            viewHolder.tv_title = convertView.findViewById(R.id.tv_title);
            viewHolder.tv_videoNum= convertView.findViewById(R.id.tv_videoNum);
            viewHolder.tv_videoNO= convertView.findViewById(R.id.tv_videoNO);
            viewHolder.tv_playProgress = convertView.findViewById(R.id.tv_playProgress);
            viewHolder.tv_studyTime = convertView.findViewById(R.id.tv_studyTime);
            viewHolder.videoImage = convertView.findViewById(R.id.videoImage);
            viewHolder.tv_titleChild = convertView.findViewById(R.id.tv_titleChild);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_studyTime.setText(dataList.get(position).getDate());
        viewHolder.tv_title.setText(dataList.get(position).getContentTitle());
        // getNewsImage must be non-null; both branches set visibility because a reused row may
        // keep the previous item's state.
        if(dataList.get(position).getNewsImage().isEmpty()){
            viewHolder.videoImage.setVisibility(View.GONE);
        }else{
            viewHolder.videoImage.setVisibility(View.VISIBLE);
        }
        // No placeholder or error image is set here, unlike in OE_NewsAdapter.
        Glide.with(context).load(RequestUrlUtils.OE_BASE_URL + dataList.get(position).getNewsImage()).into(viewHolder.videoImage);
        if(dataList.get(position).getContentTitleChild().isEmpty()){
            viewHolder.tv_titleChild.setVisibility(View.GONE);
        }else{
            viewHolder.tv_titleChild.setVisibility(View.VISIBLE);
        }
        viewHolder.tv_titleChild.setText(dataList.get(position).getContentTitleChild());

        return convertView;
    }

    /**
     * Plain field cache kept as the row's tag; getView writes only four of its views.
     */
    class ViewHolder {

        private TextView tv_courseNo;

        private TextView tv_title;

        private TextView tv_videoNum;

        private TextView tv_videoNO;

        private TextView tv_playProgress;

        private TextView tv_studyTime;

        private ImageView videoImage;

        private TextView tv_titleChild;
    }
}
