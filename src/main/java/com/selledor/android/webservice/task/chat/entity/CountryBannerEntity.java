/*
 * Banner data as carried under "country_banner" in ChatListResponseEntity: an image path under
 * "img" and a country code under "country". Both are null when missing and pass through unchanged.
 */
package com.selledor.android.webservice.task.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CountryBannerEntity implements Serializable{

    @SerializedName("img")
    private String imgPath;

    @SerializedName("country")
    private String countryCode;

    public String getCountryCode() {
        return countryCode;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
