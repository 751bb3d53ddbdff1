/*
 * Holds one period choice for fast dating creation: its key, the display name mapped to time, and
 * a selected flag.
 */
package com.selledor.android.webservice.task.dating.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The fast create dating time item entity. This class store all time item data.
 */
public class FastCreateDatingTimeEntity implements Serializable {

    /**
     * An int flag from "selected", not a boolean; 0 when missing.
     */
    @SerializedName("selected")
    private int isSelectType;

    @SerializedName("key")
    private int key;

    /**
     * The JSON "name" lands in time, so the accessors are getTime and setTime.
     */
    @SerializedName("name")
    private String time;

    public int getIsSelectType() { return isSelectType; }

    public int getKey() { return key; }

    public String getTime() { return time; }

    public void setIsSelectType(int isSelectType) { this.isSelectType = isSelectType; }

    public void setKey(int key) { this.key = key; }

    public void setTime(String time) { this.time = time; }
}
