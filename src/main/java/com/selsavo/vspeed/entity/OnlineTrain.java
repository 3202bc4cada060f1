/*
 * Describes an online training along with the ids and names of its linked exam and course. It is
 * Serializable for passing between screens, and it holds plain fields only.
 */
package com.selsavo.vspeed.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * An online training from onlineTrain/app/list: its exam (testId) and its course (courseId).
 */
public class OnlineTrain implements Serializable {
    private String trainName;
    /**
     * A mutable Date returned by reference; it is null when not set.
     */
    private Date shelveTime;
    private String coverPage;
    private String description;
    /**
     * testId is paired with testName, and either may be null if the training has no exam.
     */
    private String testId;
    private String testName;
    /**
     * courseId identifies the linked course, and courseName is its display name.
     */
    private String courseId;
    private String courseName;

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public Date getShelveTime() {
        return shelveTime;
    }

    public void setShelveTime(Date shelveTime) {
        this.shelveTime = shelveTime;
    }

    public String getCoverPage() {
        return coverPage;
    }

    public void setCoverPage(String coverPage) {
        this.coverPage = coverPage;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTestId() {
        return testId;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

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
}
