/*
 * Describes a course's study history: the course's identity and cover, the accumulated study time,
 * the start time and where the last video stopped. It has accessors only.
 */
package com.selsavo.vspeed.entity;

import java.util.Date;

/**
 * A play record of a course; duration is the study time, videoDuration the position in the last
 * video, both in seconds.
 */
public class PlayRecord {
    private String courseId;
    private String courseName;
    private String coverPage;
    /**
     * In seconds; for example 3725 is 1 h 2 min 5 s.
     */
    private long duration;
    private Date startTime;
    private String videoItemId;
    /**
     * In seconds, whereas PlayInfo.playDuration is in milliseconds, so a position of 90 here
     * corresponds to 90000 there.
     */
    private long videoDuration;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCoverPage() {
        return coverPage;
    }

    public void setCoverPage(String coverPage) {
        this.coverPage = coverPage;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public String getVideoItemId() {
        return videoItemId;
    }

    public void setVideoItemId(String videoItemId) {
        this.videoItemId = videoItemId;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }
}
