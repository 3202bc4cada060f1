/*
 * Describes an offline class: its id, its name and its training's name, a location pair and the
 * number of daily check-ins. It has plain accessors only.
 */
package com.selsavo.vspeed.entity;

import java.math.BigDecimal;

/**
 * An offline class: amount is the number of check-ins a day, lttd/lgtd the class location.
 */
public class TrainClass {
    private String id;
    private String className;
    private String trainName;
    /**
     * lttd and lgtd are BigDecimal, so the coordinates keep the exact decimal digits they were
     * given.
     */
    private BigDecimal lttd;
    private BigDecimal lgtd;
    /**
     * An Integer rather than an int, so it may be null, and unboxing it into an int would throw a
     * NullPointerException.
     */
    private Integer amount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public BigDecimal getLttd() {
        return lttd;
    }

    public void setLttd(BigDecimal lttd) {
        this.lttd = lttd;
    }

    public BigDecimal getLgtd() {
        return lgtd;
    }

    public void setLgtd(BigDecimal lgtd) {
        this.lgtd = lgtd;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }
}
