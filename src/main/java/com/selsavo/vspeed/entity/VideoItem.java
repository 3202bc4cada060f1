/*
 * One video of a course, with its name, its list of stream addresses, its length and a play
 * status. It is Serializable along with CourseVO, so status changes travel with the object.
 */
package com.selsavo.vspeed.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One video of a course. duration is in seconds; status is set by the player screen: 0 waiting, 1
 * played, 2 playing.
 */
public class VideoItem implements Serializable {
    private String id;
    private String videoName;
    /**
     * Returned by reference, and may be null or empty when unset.
     */
    private List<String> m3u8List;
    /**
     * In seconds, for example 600 is 10 minutes.
     */
    private long duration;
    /**
     * An int that reads as 0 when never set.
     */
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public List<String> getM3u8List() {
        return m3u8List;
    }

    public void setM3u8List(List<String> m3u8List) {
        this.m3u8List = m3u8List;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
