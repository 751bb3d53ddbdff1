/*
 * Carries three ints parsed by Gson from the keys show, firstCnt and lastCnt, each 0 when the key
 * is absent.
 */
package com.selledor.android.webservice.task.like.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LikeAdEntity implements Serializable {

    @SerializedName("show")
    private int showLikeAdType;

    /**
     * The keys "firstCnt" and "lastCnt" are stored as showAdFirstIndex and showAdLastIndex.
     * Nothing here checks that first is not after last or that either is non-negative.
     */
    @SerializedName("firstCnt")
    private int showAdFirstIndex;

    @SerializedName("lastCnt")
    private int showAdLastIndex;

    public int getShowAdFirstIndex() {
        return showAdFirstIndex;
    }

    public int getShowAdLastIndex() {
        return showAdLastIndex;
    }

    public int getShowLikeAdType() {
        return showLikeAdType;
    }

    public void setShowAdFirstIndex(int showAdFirstIndex) {
        this.showAdFirstIndex = showAdFirstIndex;
    }

    public void setShowAdLastIndex(int showAdLastIndex) {
        this.showAdLastIndex = showAdLastIndex;
    }

    public void setShowLikeAdType(int showLikeAdType) {
        this.showLikeAdType = showLikeAdType;
    }

}
