/*
 * Drives a list of embedded JCVideoPlayerStandard players from a hard-coded array of video
 * addresses, one row per address. Each getView releases the player of a recycled row, then reuses
 * or creates the holder. It binds the row's address in list layout and loads one shared cover
 * image into the player's thumbnail. getItem and getItemId carry no data, so callers can only work
 * by position.
 */
package com.selsavo.vspeed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selsavo.vspeed.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * Fixed set of video players. The row count is the length of videoUrls.
 */
public class VideoListAdapter extends BaseAdapter {


    /**
     * Used only by Glide for the cover image. Inflation goes through mInflater.
     */
    Context context;
    LayoutInflater mInflater;

    private String url0 = "http://baobab.kaiyanapp.com/api/v1/playUrl?vid=224117&resourceType=video&editionType=default&source=aliyun&playUrlType=url_oss&udid=e686f5856bdf4d48b77b1220abedbb48b5cf1035";
    private String url = "https://stream7.iqilu.com/10339/upload_transcode/202002/18/20200218114723HDu3hhxqIT.mp4";
    private String url1 = "http://stream4.iqilu.com/ksd/video/2020/02/17/97e3c56e283a10546f22204963086f65.mp4";
    private String url2 = "http://baobab.kaiyanapp.com/api/v1/playUrl?vid=127302&resourceType=video&editionType=default&source=aliyun&playUrlType=url_oss&udid=e686f5856bdf4d48b77b1220abedbb48b5cf1035";
    private String url3 = "https://v-cdn.zjol.com.cn/280443.mp4";
    private String url4 = "https://v-cdn.zjol.com.cn/276982.mp4";
    private String url5 = "https://v-cdn.zjol.com.cn/276984.mp4";
    private String url6 = "https://v-cdn.zjol.com.cn/276985.mp4";
    private String url7 = "http://baobab.kaiyanapp.com/api/v1/playUrl?vid=145196&resourceType=video&editionType=default&source=aliyun&playUrlType=url_oss&udid=e686f5856bdf4d48b77b1220abedbb48b5cf1035";

    /**
     * The array order is the row order. Row 0 plays url0, row 1 plays url, row 2 plays url1, and
     * so on up to row 8 with url7.
     */
    String[] videoUrls = new String[]{
            url0, url, url1, url2, url3, url4, url5, url6, url7};

    public VideoListAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return videoUrls.length;
    }

    @Override
    public Object getItem(int position) {
        // Rows have no item object. Callers must use the position to find the address in
        // videoUrls.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Releases the recycled row's player before its holder is reused for another address.
        VideoHolder holder;
        //释放播放器
        if (convertView != null && convertView.getTag() != null
                && convertView.getTag() instanceof VideoHolder) {
            JCVideoPlayerStandard player = ((VideoHolder) convertView.getTag()).jcVideoPlayer;
            player.release();
        }

        // Uses the same tag test as the release above. Only a view whose tag is a VideoHolder is
        // reused, and anything else gets a fresh inflation.
        if (convertView != null && convertView.getTag() != null
                && convertView.getTag() instanceof VideoHolder) {
            holder = (VideoHolder) convertView.getTag();
        } else {
            holder = new VideoHolder();
            convertView = mInflater.inflate(R.layout.item_videoview, null);
            holder.jcVideoPlayer = convertView.findViewById(R.id.videoplayer);
            convertView.setTag(holder);
        }
        // Two setUp calls run in this order. The last one leaves the player on this row's address
        // in list layout.
        holder.jcVideoPlayer.setUp("", JCVideoPlayer.SCREEN_WINDOW_FULLSCREEN, "");
        holder.jcVideoPlayer.setUp(videoUrls[position], JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
        //封面
        Glide.with(context)
                .load("https://img-blog.csdn.net/20160413112832792?watermark/2/text/aHR0cDovL2Jsb2cuY3Nkbi5uZXQv/font/5a6L5L2T/fontsize/400/fill/I0JBQkFCMA==/dissolve/70/gravity/Center")
                .into(holder.jcVideoPlayer.thumbImageView);

        return convertView;
    }

    /**
     * Holds the single player view looked up from item_videoview, stored in the row's tag.
     */
    class VideoHolder {
        JCVideoPlayerStandard jcVideoPlayer;
    }

    class ImageViewHolder {
        ImageView imageView;
    }

}
