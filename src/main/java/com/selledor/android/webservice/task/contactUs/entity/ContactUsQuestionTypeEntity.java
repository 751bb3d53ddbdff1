/*
 * Holds one selectable contact-us question category, read by Gson from a key/value JSON pair.
 */
package com.selledor.android.webservice.task.contactUs.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContactUsQuestionTypeEntity implements Serializable {

    /**
     * Gson fills both fields from the JSON names "key" and "value" rather than from the field
     * names; the setters let code build entries by hand.
     */
    @SerializedName("key")
    private String questionTypeKey;

    @SerializedName("value")
    private String questionTypeValue;

    public String getQuestionTypeKey() {
        return questionTypeKey;
    }

    public String getQuestionTypeValue() {
        return questionTypeValue;
    }

    public void setQuestionTypeKey(String questionTypeKey) {
        this.questionTypeKey = questionTypeKey;
    }

    public void setQuestionTypeValue(String questionTypeValue) {
        this.questionTypeValue = questionTypeValue;
    }
}
