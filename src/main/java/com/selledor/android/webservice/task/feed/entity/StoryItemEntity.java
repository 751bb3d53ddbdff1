/*
 * Holds one story entry read from JSON: a description, two picture URLs, a numeric post time, an
 * id and an integer storyRead marker.
 */
package com.selledor.android.webservice.task.feed.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StoryItemEntity implements Serializable {

    @SerializedName("description")
    private String description;

    @SerializedName("pic_m")
    private String pictureMinUrl;

    /**
     * Filled from "pic" or "story_pic" on input. pictureMinUrl is read separately from "pic_m",
     * and neither falls back to the other.
     */
    @SerializedName(value = "pic", alternate = {"story_pic"})
    private String pictureUrl;

    /**
     * Unlike the String timestamps in the other entities here, this is a long, so the value under
     * "ts" must be an integer or an integer string. A decimal or non-numeric value makes Gson fail
     * the whole parse.
     */
    @SerializedName("ts")
    private long postTime;

    @SerializedName("story_id")
    private String storyId;

    @SerializedName("storyRead")
    private int storyRead;

    public String getDescription() {
        return description;
    }

    public String getPictureMinUrl() {
        return pictureMinUrl;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public long getPostTime() {
        return postTime;
    }

    public String getStoryId() {
        return storyId;
    }

    public int getStoryRead() {
        return storyRead;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPictureMinUrl(String pictureMinUrl) {
        this.pictureMinUrl = pictureMinUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setPostTime(long postTime) {
        this.postTime = postTime;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public void setStoryRead(int storyRead) {
        this.storyRead = storyRead;
    }

}
