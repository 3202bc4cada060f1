/*
 * A Serializable record of a lecturer's photo path, name and description, with plain accessors.
 */
package com.selsavo.vspeed.entity;

import java.io.Serializable;

/**
 * A lecturer from lecturer/typeList; photo is relative to Constants.RES_BASE.
 */
public class LecturerInfo implements Serializable {
    /**
     * Stored exactly as received; no base address is added here, so display code must join it with
     * the prefix itself.
     */
    private String photo;
    private String realName;
    private String description;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
