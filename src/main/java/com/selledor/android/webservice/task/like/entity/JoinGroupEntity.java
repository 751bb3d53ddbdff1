/*
 * Holds the texts and background image of a join-group card, which CategoryUserEntity carries
 * under the "join_group" key and Gson fills from the same JSON.
 */
package com.selledor.android.webservice.task.like.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JoinGroupEntity implements Serializable {

    @SerializedName("title")
    private String title;

    /**
     * "show" is an int, so a numeric flag parses directly and a missing key reads as 0; the getter
     * returns it unchanged.
     */
    @SerializedName("show")
    private int show;

    @SerializedName("bgImg")
    private String bgImg;

    @SerializedName("content")
    private String content;

    @SerializedName("placeholder")
    private String placeholder;

    public String getBgImg() {
        return bgImg;
    }

    public String getContent() {
        return content;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public int getShow() {
        return show;
    }

    public String getTitle() {
        return title;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
