/*
 * Holds one paid order, with its amount, last update time, kind and an optional course id, through
 * plain accessors. Unlike the neighbouring entities it is not Serializable.
 */
package com.selsavo.vspeed.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A paid order from pay/app/list; payType 10 is a course, any other a training.
 */
public class PayOrder {
    private String id;
    private String title;
    /**
     * A BigDecimal, so sums and displays of money do not pick up binary rounding.
     */
    private BigDecimal payAmount;
    private Date updateTime;
    /**
     * Defaults to 0 when unset, and 0 falls under the existing rule's training branch because it
     * is not 10.
     */
    private int payType;
    /**
     * Only meaningful for course orders; for other kinds it may be null.
     */
    private String courseId;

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

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
}
