/*
 * Four strings read by Gson from keys of the same names and only read back; the colours and icon
 * stay in whatever string form the server sends, and a missing key gives null.
 */
package com.selledor.android.webservice.task.like.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A tag shown on a swipe card: text, colours and icon.
 */
public class CardTagEntity implements Serializable {

    @SerializedName("text")
    private String text;

    @SerializedName("textColor")
    private String textColor;

    @SerializedName("backgroundColor")
    private String backgroundColor;

    @SerializedName("icon")
    private String icon;

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getIcon() {
        return icon;
    }
}
