/*
 * Holds the detail of one course: its texts, its purchase and completion flags, the lecturer and
 * the ordered list of videos. It is Serializable together with its nested LecturerInfo and
 * VideoItem types, so the whole graph can be passed in an Intent or Bundle. There are only getters
 * and setters.
 */
package com.selsavo.vspeed.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A course with its lecturer and videos, from course/getById. finish is true once the course's
 * hours are earned.
 */
public class CourseVO implements Serializable {
    private String id;
    private String courseName;
    /**
     * Nullable wrapper, unlike finish below, which is a primitive and reads as false when never
     * set.
     */
    private Boolean buyed;
    private boolean finish;
    private String description;
    private String introduction;
    /**
     * Null until set; callers must check it before reading the lecturer's fields.
     */
    private LecturerInfo lecturerInfo;
    /**
     * The getter returns this same list object rather than a copy, so changes a caller makes to
     * it, such as updating a VideoItem's status, are seen by every holder of this CourseVO.
     */
    private List<VideoItem> videoList;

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

    public Boolean getBuyed() {
        return buyed;
    }

    public void setBuyed(Boolean buyed) {
        this.buyed = buyed;
    }

    public boolean getFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public LecturerInfo getLecturerInfo() {
        return lecturerInfo;
    }

    public void setLecturerInfo(LecturerInfo lecturerInfo) {
        this.lecturerInfo = lecturerInfo;
    }

    public List<VideoItem> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoItem> videoList) {
        this.videoList = videoList;
    }
}
