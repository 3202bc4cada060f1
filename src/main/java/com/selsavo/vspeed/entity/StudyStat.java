/*
 * A yearly study summary with the year, a start time and an hour count, held in plain fields.
 */
package com.selsavo.vspeed.entity;

import java.util.Date;

/**
 * Study hours of one year from study/userStat.
 */
public class StudyStat {
    /**
     * Both year and studyhours are ints and read as 0 when absent.
     */
    private int year;
    /**
     * A mutable Date that the getter returns by reference.
     */
    private Date starttime;
    private int studyhours;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public Date getStarttime() {
        return starttime;
    }

    public void setStarttime(Date starttime) {
        this.starttime = starttime;
    }

    public int getStudyhours() {
        return studyhours;
    }

    public void setStudyhours(int studyhours) {
        this.studyhours = studyhours;
    }
}
