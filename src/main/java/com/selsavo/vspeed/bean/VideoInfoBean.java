package com.selsavo.vspeed.bean;

/**
 * One video of the video list reply (data.videoPage.data).
 */
public class VideoInfoBean {
    private String videoPath;

    public VideoInfoBean() {

    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
