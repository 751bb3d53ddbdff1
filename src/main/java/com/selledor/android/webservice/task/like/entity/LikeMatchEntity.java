/*
 * Carries match details sent back with a like: the counterpart's picture URL, name and an int show
 * flag. When the show key is missing the flag stays 0, so only an explicit 1 from the payload
 * gives the displayed state.
 */
package com.selledor.android.webservice.task.like.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 按讚配對資料.
 */

public class LikeMatchEntity implements Serializable {
    /**
     * 對方頭像.
     */
    @SerializedName("pic")
    private String photoUrl;

    /**
     * 對方暱稱.
     */
    @SerializedName("name")
    private String likeMatchName;

    /**
     * 是否顯示訊息.
     * 1 為顯示.
     */
    @SerializedName("show")
    private int showLikeMatchType;

    public String getLikeMatchName() {
        return likeMatchName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getShowLikeMatchType() {
        return showLikeMatchType;
    }

    public void setLikeMatchName(String likeMatchName) {
        this.likeMatchName = likeMatchName;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setShowLikeMatchType(int showLikeMatchType) {
        this.showLikeMatchType = showLikeMatchType;
    }
}
