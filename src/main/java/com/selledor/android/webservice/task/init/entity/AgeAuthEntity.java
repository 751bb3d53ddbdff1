/*
 * Holds age-authentication data as read by Gson, binding the JSON keys pass, insideBanner,
 * insidePic and point to fields named ageAuthStatus, topBannerUrl, promptImageUrl and freePoints.
 */
package com.selledor.android.webservice.task.init.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AgeAuthEntity implements Serializable {

    /**
     * The status and the points are plain ints, so an absent key yields 0 and cannot be told apart
     * from a sent 0.
     */
    @SerializedName("pass")
    private int ageAuthStatus;

    @SerializedName("insideBanner")
    private String topBannerUrl;

    @SerializedName("insidePic")
    private String promptImageUrl;

    @SerializedName("point")
    private int freePoints;

    public int getAgeAuthStatus() {
        return ageAuthStatus;
    }

    public int getFreePoints() {
        return freePoints;
    }

    public String getPromptImageUrl() {
        return promptImageUrl;
    }

    public String getTopBannerUrl() {
        return topBannerUrl;
    }

    public void setAgeAuthStatus(int ageAuthStatus) {
        this.ageAuthStatus = ageAuthStatus;
    }

    public void setFreePoints(int freePoints) {
        this.freePoints = freePoints;
    }

    public void setPromptImageUrl(String promptImageUrl) {
        this.promptImageUrl = promptImageUrl;
    }

    public void setTopBannerUrl(String topBannerUrl) {
        this.topBannerUrl = topBannerUrl;
    }
}
