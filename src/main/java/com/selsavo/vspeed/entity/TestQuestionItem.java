package com.selsavo.vspeed.entity;

/**
 * A question of an exam; typeId "1" single choice, "2" multiple choice, "3" true or false.
 */
public class TestQuestionItem {
    private String questionId;
    private String content;
    private String typeId;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
