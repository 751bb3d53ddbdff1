/*
 * Holds one dating type choice for fast dating creation: key, title, image URL and a selected
 * flag, the same layout as the period entity plus an image.
 */
package com.selledor.android.webservice.task.dating.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The fast create dating type item entity. This class store all dating type item data.
 */
public class FastCreateDatingTypeEntity implements Serializable {

    /**
     * An int flag from "selected"; 0 when missing.
     */
    @SerializedName("selected")
    private int isSelectType;

    @SerializedName("key")
    private int key;

    @SerializedName("img")
    private String photoUrl;

    /**
     * The JSON "name" key maps to title.
     */
    @SerializedName("name")
    private String title;

    public int getIsSelectType() { return isSelectType; }

    public int getKey() { return key; }

    public String getPhotoUrl() { return photoUrl; }

    public String getTitle() { return title; }

    public void setIsSelectType(int isSelectType) { this.isSelectType = isSelectType; }

    public void setKey(int key) { this.key = key; }

    public void setPhotoUrl(String photoUrl) { this.photoUrl = photoUrl; }

    public void setTitle(String title) { this.title = title; }
}
