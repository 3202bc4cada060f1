/*
 * Carries one release record as four fields with plain getters and setters. Nothing is validated
 * or derived, so every value is exactly what was last set.
 */
package com.selsavo.vspeed.entity;

/**
 * A release from app/getLast.
 */
public class AppVersion {
    /**
     * An int, so it defaults to 0 when never set.
     */
    private int versionCode;
    private String versionName;
    /**
     * Stored as a raw string; nothing here checks that it forms a usable address.
     */
    private String downloadUrl;
    /**
     * Free text kept as given; it may be null if never set.
     */
    private String content;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
