/*
 * One sticker image: a path under "pic" plus integer width and height. Both sizes are 0 when their
 * keys are missing, so a caller dividing one by the other for an aspect ratio must guard against
 * zero.
 */
package com.selledor.android.webservice.task.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatStickerImageDataEntity implements Serializable{

    @SerializedName("pic")
    private String picPath;

    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    public int getHeight() {
        return height;
    }

    public String getPicPath() {
        return picPath;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
