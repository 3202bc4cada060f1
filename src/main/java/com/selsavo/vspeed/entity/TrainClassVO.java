/*
 * Describes an offline training listing with its own id, the training id, the name, the shelve
 * time, a description and a cover. It is Serializable for passing to a detail screen, and it holds
 * fields and accessors only.
 */
package com.selsavo.vspeed.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * An offline training from trainClass/app/list; trainId is what an order pays for, description is
 * HTML.
 */
public class TrainClassVO implements Serializable {
    /**
     * id and trainId are separate values; an order uses trainId, not this id.
     */
    private String id;
    private String trainId;
    private String trainName;
    /**
     * A mutable Date returned by reference; null when unset.
     */
    private Date shelveTime;
    private String description;
    private String coverPage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTrainId() {
        return trainId;
    }

    public void setTrainId(String trainId) {
        this.trainId = trainId;
    }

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCoverPage() {
        return coverPage;
    }

    public void setCoverPage(String coverPage) {
        this.coverPage = coverPage;
    }
}
