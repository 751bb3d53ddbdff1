/*
 * Gson-parsed data for one post: its id, a full and a smaller picture link, a read status, a long
 * timestamp and a text description.
 */
package com.selledor.android.webservice.task.dynamic.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DynamicItemEntity implements Serializable {

    @SerializedName("story_id")
    private String dynamicId;

    /**
     * The picture link is accepted under either key, pic or story_pic, so one class parses both
     * response shapes.
     */
    @SerializedName(alternate = {"story_pic"}, value = "pic")
    private String pictureUrl;

    @SerializedName("pic_m")
    private String pictureMinUrl;

    /**
     * Read status is an int from the key storyRead; setDynamicRead changes it locally after
     * parsing.
     */
    @SerializedName("storyRead")
    private int dynamicRead;

    @SerializedName("ts")
    private long postTime;

    @SerializedName("description")
    private String description;

    public String getDescription() {
        return description;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public int getDynamicRead() {
        return dynamicRead;
    }

    public String getPictureMinUrl() {
        return pictureMinUrl;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setDynamicRead(int dynamicRead) {
        this.dynamicRead = dynamicRead;
    }
}
