/*
 * Holds one Instagram post's picture URL from "pic", text from "text" and creation time from
 * "created_time". All three are kept as strings and are null when missing.
 */
package com.selledor.android.webservice.task.profile.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ViewProfileInstagramDataEntity implements Serializable {

    @SerializedName("pic")
    private String photoUrl;
    @SerializedName("text")
    private String content;
    @SerializedName("created_time")
    private String photoTime;

    public String getContent() {
        return content;
    }

    public String getPhotoTime() {
        return photoTime;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
