/*
 * Holds one system message, with an id and text read by Gson from "id" and "msg", plus an int
 * fontSize that has no JSON key.
 */
package com.selledor.android.webservice.task.feed.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedSystemMsgItemEntity implements Serializable {

    /**
     * Package-private and unannotated, unlike id and message; it stays 0 until setFontSize is
     * called.
     */
    int fontSize;

    @SerializedName("id")
    private String id;

    @SerializedName("msg")
    private String message;

    public int getFontSize() {
        return fontSize;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
