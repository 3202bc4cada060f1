/*
 * One scheduled day of a class: an id and its date.
 */
package com.selsavo.vspeed.entity;

import java.util.Date;

/**
 * A day of a class's schedule from trainClass/scheduleList.
 */
public class TrainSchedule {
    private String id;
    /**
     * A mutable Date that the getter returns by reference, so callers should not modify it in
     * place.
     */
    private Date scheduleTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getScheduleTime() {
        return scheduleTime;
    }

    public void setScheduleTime(Date scheduleTime) {
        this.scheduleTime = scheduleTime;
    }
}
