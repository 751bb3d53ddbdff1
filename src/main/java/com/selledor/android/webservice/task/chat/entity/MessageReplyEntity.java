/*
 * Gson-parsed reply data carrying a list of message strings, a title and an integer teachShow
 * value.
 */
package com.selledor.android.webservice.task.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MessageReplyEntity implements Serializable {

    @SerializedName("msg")
    private List<String> messageList;

    @SerializedName("teachShow")
    private int teachShow;

    @SerializedName("title")
    private String title;

    public List<String> getMessageList() {
        return messageList;
    }

    public int getTeachShow() {
        return teachShow;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The only setter, so teachShow alone can be changed locally after parsing.
     */
    public void setTeachShow(int teachShow) {
        this.teachShow = teachShow;
    }
}
