// Stand-in for the video-player library (com.video.player.lib): keeps the playing video to resume it.
package com.video.player.lib.manager;

import android.widget.VideoView;

public class VideoPlayerManager {
    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();
    private VideoView current;

    public static VideoPlayerManager getInstance() {
        return INSTANCE;
    }

    public void setCurrent(VideoView videoView) {
        current = videoView;
    }

    public void onResume() {
        if (current != null && !current.isPlaying()) {
            current.start();
        }
    }
}
