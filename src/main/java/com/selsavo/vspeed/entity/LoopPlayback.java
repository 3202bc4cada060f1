package com.selsavo.vspeed.entity;

/**
 * A banner slide from looplay/play_list: imgPath is relative to Constants.RES_BASE, url the page
 * it opens.
 */
public class LoopPlayback {
    private String id;
    private String title;
    private String imgPath;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
