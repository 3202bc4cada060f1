/*
 * Describes one course's playback record as eight String fields, all supplied together through the
 * single constructor and later changed through plain setters. Implementing Serializable lets an
 * instance be written out with Java serialization, which works because every field is a String. No
 * value is parsed or validated here, so progress and time figures stay as whatever text the caller
 * passes.
 */
package com.selsavo.vspeed.bean;

import java.io.Serializable;

public class OE_PlayRecordBean implements Serializable {

    /**
     * courseNo 课程号
     * courseName 课程名
     * courseCover 课程封面
     * playProgress 播放进度
     * studyTime 学习的时间
     * playingProgress 正在播放的进度
     */
    private String courseNo;
    private String courseName;
    private String courseCover;
    private String videoNum;
    private String videoNo;
    /**
     * Kept separate from playingProgress; neither is computed from the other here, so each must be
     * set on its own.
     */
    private String playProgress;
    private String studyTime;
    private String playingProgress;

    /**
     * This is the only constructor, so an instance cannot be built empty. Arguments go to fields
     * in the order given, so swapping two String arguments still compiles and silently stores the
     * values in the wrong fields.
     */
    public OE_PlayRecordBean(String courseNo,String courseName,String courseCover,String videoNum,String videoNo,String playProgress,String studyTime,String playingProgress) {
        this.courseNo = courseNo;
        this.courseName = courseName;
        this.courseCover = courseCover;
        this.videoNum = videoNum;
        this.videoNo = videoNo;
        this.playProgress = playProgress;
        this.studyTime = studyTime;
        this.playingProgress = playingProgress;
    }

    public String getCourseNo() {
        return courseNo;
    }

    public void setCourseNo(String courseNo) {
        this.courseNo = courseNo;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseCover() {
        return courseCover;
    }

    public void setCourseCover(String courseCover) {
        this.courseCover = courseCover;
    }

    public String getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(String videoNum) {
        this.videoNum = videoNum;
    }

    public String getVideoNo() {
        return videoNo;
    }

    public void setVideoNo(String videoNo) {
        this.videoNo = videoNo;
    }

    public String getPlayProgress() {
        return playProgress;
    }

    public void setPlayProgress(String playProgress) {
        this.playProgress = playProgress;
    }

    public String getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(String studyTime) {
        this.studyTime = studyTime;
    }

    public String getPlayingProgress() {
        return playingProgress;
    }

    public void setPlayingProgress(String playingProgress) {
        this.playingProgress = playingProgress;
    }
}
