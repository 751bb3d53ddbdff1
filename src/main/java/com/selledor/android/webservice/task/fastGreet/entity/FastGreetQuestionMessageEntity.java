/*
 * Pairs a message id with its text, bound to the JSON keys id and msg, plus a selection flag that
 * callers set through setSelected.
 */
package com.selledor.android.webservice.task.fastGreet.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FastGreetQuestionMessageEntity implements Serializable {
    @SerializedName("id")
    private String id;

    @SerializedName("msg")
    private String message;

    boolean isSelected;

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
