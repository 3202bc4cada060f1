package com.selsavo.vspeed.entity;

import java.util.List;

/**
 * An exam built by test/examBuild: its id and its questions.
 */
public class TestQuestion {
    private String id;
    private List<TestQuestionItem> itemList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<TestQuestionItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<TestQuestionItem> itemList) {
        this.itemList = itemList;
    }
}
