// Stand-in for the video-player library (com.video.player.lib), which no registry serves: a titled
// player over the platform's VideoView.
package com.video.player.lib.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.video.player.lib.manager.VideoPlayerManager;

public class VideoPlayerTrackView extends FrameLayout {
    private final VideoView videoView;
    private final TextView titleView;

    public VideoPlayerTrackView(Context context) {
        this(context, null);
    }

    public VideoPlayerTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        titleView = new TextView(context);
        addView(videoView);
        addView(titleView);
    }

    public void startPlayVideo(String dataSource, String title) {
        titleView.setText(title);
        videoView.setVideoURI(Uri.parse(dataSource));
        VideoPlayerManager.getInstance().setCurrent(videoView);
        videoView.start();
    }
}
