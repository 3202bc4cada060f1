/*
 * One selectable option of a question: an id and its display text.
 */
package com.selsavo.vspeed.entity;

/**
 * An option of a question from question/answerAppList.
 */
public class QuestionAnswer {
    /**
     * Identifies the option; the content field is only for display.
     */
    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
