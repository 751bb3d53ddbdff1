/*
 * Holds boost data as read by Gson: a count, a description text with a list of picture strings, a
 * notes int and two long times, each bound to its JSON key by @SerializedName.
 */
package com.selledor.android.webservice.task.init.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BoostEntity implements Serializable {

    @SerializedName("count")
    private int boostCount;

    @SerializedName("description")
    private String description;

    /**
     * The descriptionPic key must hold a JSON array of strings; when the key is absent the list is
     * null, not empty, so callers must check it before iterating.
     */
    @SerializedName("descriptionPic")
    private List<String> descriptionPicList;

    /**
     * Both times are longs, so values beyond the int range parse without overflow, and an absent
     * key leaves 0.
     */
    @SerializedName("nextUseTime")
    private long nextUseTime;

    @SerializedName("notes")
    private int notes;

    @SerializedName("useTime")
    private long useTime;

    public int getBoostCount() {
        return boostCount;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getDescriptionPicList() {
        return descriptionPicList;
    }

    public long getNextUseTime() {
        return nextUseTime;
    }

    public int getNotes() {
        return notes;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setBoostCount(int boostCount) {
        this.boostCount = boostCount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionPicList(List<String> descriptionPicList) {
        this.descriptionPicList = descriptionPicList;
    }

    public void setNextUseTime(long nextUseTime) {
        this.nextUseTime = nextUseTime;
    }

    public void setNotes(int notes) {
        this.notes = notes;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }
}
