/*
 * Gson fills the five fields from each photo object. status and smartPhoto are ints that read as 0
 * when missing, so by the rule above a missing status looks pending. setId and setUrl let the
 * device fill in or change an entry without the server.
 */
package com.selledor.android.webservice.task.profile.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One photo of a member: id, url, loop video url, review status (0 = pending) and
 * the smart-photo flag.
 */
public class PictureEntity implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("url")
    private String url;

    @SerializedName("loopUrl")
    private String loopUrl;

    @SerializedName("status")
    private int status;

    @SerializedName("smartPhoto")
    private int smartPhoto;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getLoopUrl() {
        return loopUrl;
    }

    public int getStatus() {
        return status;
    }

    public int getSmartPhoto() {
        return smartPhoto;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
