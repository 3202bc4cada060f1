/*
 * Holds one news entry as five string fields, each with a getter and a setter: a number, a title,
 * a subtitle, a date and an image path. Nothing is parsed or checked, so the date and the image
 * path stay exactly as set, and every field is null until its setter is called.
 */
package com.selsavo.vspeed.bean;

/**
 * A news row of the online-education server: number, title, subtitle, date and image path.
 */
public class NewsTestBean {
    private String newsNo;
    private String contentTitle;
    private String contentTitleChild;
    private String date;
    private String newsImage;

    public String getNewsNo() {
        return newsNo;
    }

    public void setNewsNo(String newsNo) {
        this.newsNo = newsNo;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentTitleChild() {
        return contentTitleChild;
    }

    public void setContentTitleChild(String contentTitleChild) {
        this.contentTitleChild = contentTitleChild;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNewsImage() {
        return newsImage;
    }

    public void setNewsImage(String newsImage) {
        this.newsImage = newsImage;
    }
}
