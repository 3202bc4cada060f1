/*
 * Feeds video entries to a ListView-style widget through BaseAdapter. Each row shows a title,
 * number, hour count, price and a cover loaded via Glide. Rows are recycled through a tag-stored
 * holder. The play text forwards the row position to the ItemClick set by setOnItemClickListener.
 * upData swaps the backing list and asks the widget to redraw. A static helper also loads a single
 * frame of a video into an ImageView through Glide's video decoder.
 */
package com.selsavo.vspeed.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.selsavo.vspeed.R;
import com.selsavo.vspeed.bean.OE_VideoListBean;
import com.selsavo.vspeed.utils.RequestUrlUtils;

import java.security.MessageDigest;
import java.util.List;

public class OE_videoListAdapter extends BaseAdapter {
    private List<OE_VideoListBean> dataList;
    private Context context;

    public OE_videoListAdapter(Context context, List<OE_VideoListBean> dataList) {
        this.context = context;
        this.dataList = dataList;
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
        // The row id is just the position, so ids shift whenever the list changes.
        return position;
    }

    /**
     * Replaces the list reference and notifies observers. getCount and getView then read the new
     * list on the next layout pass.
     */
    public void upData(List<OE_VideoListBean> dataList) {
        this.dataList = dataList;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // On a first row, views are inflated and looked up once and the holder is stored in the
        // view's tag. A recycled row gets its holder back from the tag.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.oe_video_list_item, null);

            viewHolder.tv_title = convertView.findViewById(R.id.tv_title);
            viewHolder.tv_play = convertView.findViewById(R.id.tv_play);
            viewHolder.tv_videoNo = convertView.findViewById(R.id.tv_videoNo);
            viewHolder.tv_videoPeriod = convertView.findViewById(R.id.tv_videoPeriod);
            viewHolder.tv_videoPrice = convertView.findViewById(R.id.tv_videoPrice);
            viewHolder.iv_video = convertView.findViewById(R.id.iv_video);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Rebound on every getView so a recycled row reports its current position.
        // setOnItemClickListener must have been called before the play text is tapped.
        viewHolder.tv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.itemClickListener(position);
            }
        });

        viewHolder.tv_title.setText(dataList.get(position).getTitle());
        viewHolder.tv_videoNo.setText("视频编号:" + dataList.get(position).getVideoNo());
        // The hour count is followed by "学时". For example, 2 shows as "2学时".
        viewHolder.tv_videoPeriod.setText(dataList.get(position).getVideoPeriod() + "学时");
        viewHolder.tv_videoPrice.setText(dataList.get(position).getVideoPrice());
        // The relative image path is prefixed with OE_BASE_URL before Glide loads it.
        Glide.with(context).load(RequestUrlUtils.OE_BASE_URL + dataList.get(position).getVideoImage()).into(viewHolder.iv_video);

        return convertView;
    }

    public void setOnItemClickListener(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * Null until setOnItemClickListener is called.
     */
    private ItemClick itemClick;

    public interface ItemClick {
        void itemClickListener(int position);
    }

    class ViewHolder {
        private TextView tv_title;
        private TextView tv_play;
        private TextView tv_videoNo;
        private TextView tv_videoPeriod;
        private TextView tv_videoPrice;
        private ImageView iv_video;
    }

    /**
     * Loads one still frame from the video at uri. frameTimeMicros is in microseconds, so 1000000
     * asks for the frame at one second. OPTION_CLOSEST asks the retriever for the frame nearest
     * that time, not only the nearest sync frame. The added transformation returns the bitmap
     * unchanged. It only contributes to the disk cache key through updateDiskCacheKey, which mixes
     * in the package name plus a fixed suffix.
     */
    public static void loadVideoScreenshot(final Context context, String uri, ImageView imageView, long frameTimeMicros) {
        RequestOptions requestOptions = RequestOptions.frameOf(frameTimeMicros);
        requestOptions.set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST);
        requestOptions.transform(new BitmapTransformation() {

            @Override
            protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                return toTransform;
            }

            @Override
            public void updateDiskCacheKey(MessageDigest messageDigest) {
                // String.getBytes with a charset name declares UnsupportedEncodingException. Any
                // failure is only printed, and the key then omits this part.
                try {
                    messageDigest.update((context.getPackageName() + "RotateTransform").getBytes("utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Glide.with(context)
                .load(uri)
                .apply(requestOptions)
                .into(imageView);
    }

}
