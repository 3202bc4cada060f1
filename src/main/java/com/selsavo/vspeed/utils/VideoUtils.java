/*
 * Loads a single frame of a video into an ImageView through Glide, and supplies a fixed list of
 * sample video addresses. loadVideoScreenshot builds request options that pick the frame and
 * attach a pass-through transformation, then hands the request to Glide, which fetches and decodes
 * the video asynchronously.
 */
package com.selsavo.vspeed.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class VideoUtils {

    /**
     * 加载视频截图
     *
     * @param context
     * @param videoUrl
     * @param targetView
     * @param frameTimeMicros
     */
    public static void loadVideoScreenshot(final Context context, String videoUrl, ImageView targetView, long frameTimeMicros) {
        // frameTimeMicros is the position in the video in microseconds; for example, 1000000 asks
        // for the frame at one second.
        RequestOptions options = RequestOptions.frameOf(frameTimeMicros);
        // OPTION_CLOSEST takes the frame nearest the requested time rather than a nearby sync
        // frame, so the thumbnail matches the time given.
        options.set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST);
        options.transform(new BitmapTransformation() {
            //这个方法是必须的
            @Override
            public void updateDiskCacheKey(MessageDigest messageDigest) {

                try {
                    // Every instance writes the same bytes, the package name plus
                    // "RotateTransform", so Glide treats all results of this transformation as one
                    // cache variant.
                    messageDigest.update((context.getPackageName() + "RotateTransform").getBytes("utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                // Returns the decoded frame unchanged; no rotation or scaling is applied here.
                return toTransform;
            }
        });

        Glide.with(context)
                .load(videoUrl)
                .apply(options)
                .into(targetView);

    }

    /**
     * Returns a new list of nine fixed sample video addresses on each call.
     */
    public static List<String> testVideoPath(){
        List<String> urls = new ArrayList<>();
        urls.add("http://baobab.kaiyanapp.com/api/v1/playUrl?vid=224117&resourceType=video&editionType=default&source=aliyun&playUrlType=url_oss&udid=e686f5856bdf4d48b77b1220abedbb48b5cf1035");
        urls.add("https://stream7.iqilu.com/10339/upload_transcode/202002/18/20200218114723HDu3hhxqIT.mp4");
        urls.add("http://stream4.iqilu.com/ksd/video/2020/02/17/97e3c56e283a10546f22204963086f65.mp4");
        urls.add("http://baobab.kaiyanapp.com/api/v1/playUrl?vid=127302&resourceType=video&editionType=default&source=aliyun&playUrlType=url_oss&udid=e686f5856bdf4d48b77b1220abedbb48b5cf1035");
        urls.add("https://v-cdn.zjol.com.cn/280443.mp4");
        urls.add("https://v-cdn.zjol.com.cn/276982.mp4");
        urls.add("https://v-cdn.zjol.com.cn/276984.mp4");
        urls.add("https://v-cdn.zjol.com.cn/276985.mp4");
        urls.add("http://baobab.kaiyanapp.com/api/v1/playUrl?vid=145196&resourceType=video&editionType=default&source=aliyun&playUrlType=url_oss&udid=e686f5856bdf4d48b77b1220abedbb48b5cf1035");
        return urls;
    }

}
