/*
 * Holds an ad banner's type, link and image as read by Gson. @SerializedName binds the short JSON
 * keys type, url and image to the longer field names, and absent keys leave 0 or null.
 */
package com.selledor.android.webservice.task.init.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdBannerEntity implements Serializable {

    @SerializedName("type")
    private int adBannerType;

    @SerializedName("url")
    private String adBannerWebUrl;

    @SerializedName("image")
    private String adBannerImageUrl;

    public String getAdBannerImageUrl() {
        return adBannerImageUrl;
    }

    public int getAdBannerType() {
        return adBannerType;
    }

    public String getAdBannerWebUrl() {
        return adBannerWebUrl;
    }

    public void setAdBannerImageUrl(String adBannerImageUrl) {
        this.adBannerImageUrl = adBannerImageUrl;
    }

    public void setAdBannerType(int adBannerType) {
        this.adBannerType = adBannerType;
    }

    public void setAdBannerWebUrl(String adBannerWebUrl) {
        this.adBannerWebUrl = adBannerWebUrl;
    }

}
