/*
 * Holds a personal tag as display text from key text and an int type from key type. A missing type
 * reads as 0 and missing text as null.
 */
package com.selledor.android.webservice.task.like.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PersonalTagEntity implements Serializable {
    @SerializedName("text")
    private String tagText;
    @SerializedName("type")
    private int tagType;

    public String getTagText() {
        return tagText;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }
}
