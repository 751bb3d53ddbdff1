/*
 * Carries one feed photo's path and two image URLs as read by Gson; picPath and picUrl each accept
 * two JSON spellings on input.
 */
package com.selledor.android.webservice.task.feed.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedPhotoItemEntity implements Serializable {

    /**
     * Filled from "pic_path" or "path", whichever the response uses, but written back only as
     * "pic_path"; picUrl likewise takes "pic_url" or "url".
     */
    @SerializedName(value = "pic_path", alternate = {"path"})
    private String picPath;

    @SerializedName(value = "pic_url", alternate = {"url"})
    private String picUrl;

    @SerializedName("pic_url_m")
    private String sPicUrl;

    public String getPicPath() {
        return picPath;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getsPicUrl() {
        return sPicUrl;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setsPicUrl(String sPicUrl) {
        this.sPicUrl = sPicUrl;
    }

}
