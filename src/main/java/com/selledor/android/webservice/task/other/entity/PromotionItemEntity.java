/*
 * Gson fills the six fields from each campaign object. Only hasViewed and newType have setters, so
 * the device can change those two flags on an item already in memory without fetching the list
 * again.
 */
package com.selledor.android.webservice.task.other.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One promotion (campaign page) of the "me" tab list: new and top are 1 or 0,
 * viewed is 1 once the member opened it.
 */
public class PromotionItemEntity implements Serializable {

    /**
     * The id is an int, the same type ReadPromotionTask takes for its id.
     */
    @SerializedName("id")
    private int promotionId;

    @SerializedName("title")
    private String promotionTitle;

    @SerializedName("url")
    private String promotionUrl;

    /**
     * new, top and viewed are ints, so each reads as 0 when the server leaves it out.
     */
    @SerializedName("new")
    private int newType;

    @SerializedName("top")
    private int topType;

    @SerializedName("viewed")
    private int hasViewed;

    public int getPromotionId() {
        return promotionId;
    }

    public String getPromotionTitle() {
        return promotionTitle;
    }

    public String getPromotionUrl() {
        return promotionUrl;
    }

    public int getNewType() {
        return newType;
    }

    public int getTopType() {
        return topType;
    }

    public int getHasViewed() {
        return hasViewed;
    }

    /**
     * This changes only this in-memory object. Nothing is sent from here.
     */
    public void setHasViewed(int hasViewed) {
        this.hasViewed = hasViewed;
    }

    public void setNewType(int newType) {
        this.newType = newType;
    }
}
