/*
 * A small record of a course id, a video id and a player position, returned after a play record is
 * saved.
 */
package com.selsavo.vspeed.entity;

/**
 * The play record that play/add saved; playDuration is the player position in milliseconds.
 */
public class PlayInfo {
    private String courseId;
    private String videoItemId;
    /**
     * The position is in milliseconds, for example 90000 is 1 min 30 s. PlayRecord stores
     * positions in seconds, so converting between the two means dividing by 1000.
     */
    private long playDuration;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getVideoItemId() {
        return videoItemId;
    }

    public void setVideoItemId(String videoItemId) {
        this.videoItemId = videoItemId;
    }

    public long getPlayDuration() {
        return playDuration;
    }

    public void setPlayDuration(long playDuration) {
        this.playDuration = playDuration;
    }
}
