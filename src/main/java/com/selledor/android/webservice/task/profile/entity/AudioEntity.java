/*
 * Holds a voice clip's status, address and length in seconds as parsed by Gson, plus a play state
 * field that has no annotation.
 */
package com.selledor.android.webservice.task.profile.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AudioEntity implements Serializable {

    @SerializedName("status")
    private int status;
    /**
     * With no annotation, Gson maps this under its own name "playStatus" when default naming is
     * used, and a missing key leaves it at 0.
     */
    private int playStatus;
    /**
     * Reading accepts either "url" or "voice_url", but writing always emits "url".
     */
    @SerializedName(value = "url", alternate = "voice_url")
    private String url;
    @SerializedName("secs")
    private int secs;

    public int getPlayStatus() {
        return playStatus;
    }

    public int getSecs() {
        return secs;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public void setSecs(int secs) {
        this.secs = secs;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
