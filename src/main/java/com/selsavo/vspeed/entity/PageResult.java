package com.selsavo.vspeed.entity;

import java.util.List;

/**
 * Reply of the paged endpoints: one page of rows under records.
 */
public class PageResult<T> {
    private List<T> records;

    public List<T> getRecords() {
        return records;
    }

    public void setRecords(List<T> records) {
        this.records = records;
    }
}
