/*
 * Describes one member picture: its id, its address, a second address from "loop", a liked value
 * and a cost, all parsed by Gson.
 */
package com.selledor.android.webservice.task.profile.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MemberPictureDataEntity implements Serializable {

    /**
     * Absent keys leave costQuota and picLiked at 0.
     */
    @SerializedName("costQuota")
    private int costQuota;
    /**
     * Read from "loop" into loopUrl, and null when the server sends no such key.
     */
    @SerializedName("loop")
    private String loopUrl;
    @SerializedName("picId")
    private String picId;
    @SerializedName("picLiked")
    private int picLiked;
    /**
     * Here "pic" is a single address string, unlike the array under the same key in
     * MemberDataEntity.
     */
    @SerializedName("pic")
    private String picUrl;

    public int getCostQuota() {
        return costQuota;
    }

    public String getLoopUrl() {
        return loopUrl;
    }

    public String getPicId() {
        return picId;
    }

    public int getPicLiked() {
        return picLiked;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setCostQuota(int costQuota) {
        this.costQuota = costQuota;
    }

    public void setLoopUrl(String loopUrl) {
        this.loopUrl = loopUrl;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public void setPicLiked(int picLiked) {
        this.picLiked = picLiked;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
