/*
 * Holds one nested object of the init reply, read from its show, title, webUrl and image keys by
 * Gson. Missing keys leave show at 0 and the strings null.
 */
package com.selledor.android.webservice.task.init.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InitFestivalActivityEntity implements Serializable {

    /**
     * An int flag. This class does not interpret its values.
     */
    @SerializedName("show")
    private int show;

    @SerializedName("title")
    private String title;

    /**
     * Stored as raw text, unchecked, like image below.
     */
    @SerializedName("webUrl")
    private String webUrl;

    @SerializedName("image")
    private String image;

    public String getImage() {
        return image;
    }

    public int getShow() {
        return show;
    }

    public String getTitle() {
        return title;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
