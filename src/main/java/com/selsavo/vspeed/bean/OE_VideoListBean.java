/*
 * Holds one video-list entry as six String fields and offers three ways to build it: empty, with
 * all six values, or with only title and path. Getters and setters read and overwrite single
 * fields with no checks.
 */
package com.selsavo.vspeed.bean;

public class OE_VideoListBean {
    private String title;
    private String path;
    private String videoNo;
    private String videoPeriod;
    private String videoPrice;
    private String videoImage;

    public OE_VideoListBean() {

    }

    public OE_VideoListBean(String title,String path,String videoNo,String videoPeriod,String videoPrice,String videoImage) {
        this.title = title;
        this.path = path;
        this.videoNo = videoNo;
        this.videoPeriod = videoPeriod;
        this.videoPrice = videoPrice;
        this.videoImage = videoImage;
    }
    /**
     * Only title and path are set here; videoNo, videoPeriod, videoPrice and videoImage stay null
     * until their setters run, so readers of an entry built this way must allow for null.
     */
    public OE_VideoListBean(String title,String path) {
        this.title = title;
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getVideoNo() {
        return videoNo;
    }

    public void setVideoNo(String videoNo) {
        this.videoNo = videoNo;
    }

    public String getVideoPeriod() {
        return videoPeriod;
    }

    public void setVideoPeriod(String videoPeriod) {
        this.videoPeriod = videoPeriod;
    }

    public String getVideoPrice() {
        return videoPrice;
    }

    public void setVideoPrice(String videoPrice) {
        this.videoPrice = videoPrice;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }
}
