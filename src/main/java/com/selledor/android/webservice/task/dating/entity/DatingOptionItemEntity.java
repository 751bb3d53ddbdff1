/*
 * Holds one selectable dating option, such as a period or type choice, with its numeric key,
 * display name, selected-icon URL and a "free" flag.
 */
package com.selledor.android.webservice.task.dating.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The entity class of the retrieved dating option item.
 */
public class DatingOptionItemEntity implements Serializable {

    /**
     * Kept as an int, not a boolean, and left at 0 when the key is missing.
     */
    @SerializedName("free")
    private int free;

    @SerializedName("img_sel")
    private String iconImageSelUrl;

    @SerializedName("key")
    private int key;

    @SerializedName("name")
    private String name;

    public int getFree() { return free; }

    public String getIconImageSelUrl() { return iconImageSelUrl; }

    public int getKey() { return key; }

    public String getName() { return name; }

    public void setFree(int free) { this.free = free; }

    public void setIconImageSelUrl(String iconImageSelUrl) { this.iconImageSelUrl = iconImageSelUrl; }

    public void setKey(int key) { this.key = key; }

    public void setName(String name) { this.name = name; }
}
