/*
 * Gson fills the four strings from the JSON keys of the same names; there are no setters, and a
 * key missing from the reply leaves its field null.
 */
package com.selledor.android.webservice.task.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A word of a chat message shown as a link or image, with the action it starts.
 */
public class ReplaceItemEntity implements Serializable {

    @SerializedName("word")
    private String word;

    @SerializedName("url")
    private String url;

    @SerializedName("image")
    private String image;

    /**
     * Kept as the raw string the server sends; nothing here interprets it.
     */
    @SerializedName("action")
    private String action;

    public String getWord() {
        return word;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public String getAction() {
        return action;
    }
}
