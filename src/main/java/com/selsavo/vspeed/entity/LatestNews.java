/*
 * Holds one news entry: title, type name, cover, publish time and body. It is Serializable so an
 * entry can be handed to a detail screen. There are accessors only.
 */
package com.selsavo.vspeed.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * A news item from latestNews/app/list and latestNews/playList; content is HTML.
 */
public class LatestNews implements Serializable {
    private String title;
    private String typeName;
    private String coverPage;
    /**
     * java.util.Date is mutable, and the getter returns the stored instance itself, so a caller
     * that modifies it changes this object's time.
     */
    private Date publicTime;
    /**
     * Kept as a raw string; any rendering or sanitising is left to the code that displays it.
     */
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getCoverPage() {
        return coverPage;
    }

    public void setCoverPage(String coverPage) {
        this.coverPage = coverPage;
    }

    public Date getPublicTime() {
        return publicTime;
    }

    public void setPublicTime(Date publicTime) {
        this.publicTime = publicTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
