/*
 * Describes a course row for lists, with its name, lecturer name and title, hours, cover, price
 * and purchase flag. It is Serializable, so it can be passed whole between screens. There is no
 * logic beyond getters and setters.
 */
package com.selsavo.vspeed.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A course row of course/appList and course/topList; price and cover come from the server, buyed
 * is null for guests.
 */
public class Course implements Serializable {
    private String id;
    private String courseName;
    private String jobTitle;
    private String realName;
    /**
     * A primitive int, so a missing value reads as 0 rather than null.
     */
    private int studyHours;
    private String coverPage;
    /**
     * BigDecimal keeps the amount exact in decimal, for example 19.90 stays 19.90 rather than a
     * nearby binary double.
     */
    private BigDecimal price;
    /**
     * A Boolean object rather than boolean. Unboxing it directly, as in if (getBuyed()), throws a
     * NullPointerException when it is null, whereas Boolean.TRUE.equals(getBuyed()) treats null as
     * not bought.
     */
    private Boolean buyed;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getStudyHours() {
        return studyHours;
    }

    public void setStudyHours(int studyHours) {
        this.studyHours = studyHours;
    }

    public String getCoverPage() {
        return coverPage;
    }

    public void setCoverPage(String coverPage) {
        this.coverPage = coverPage;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public Boolean getBuyed() {
        return buyed;
    }

    public void setBuyed(Boolean buyed) {
        this.buyed = buyed;
    }
}
